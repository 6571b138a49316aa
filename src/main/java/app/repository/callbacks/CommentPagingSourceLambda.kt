/*
 * Serves two roles chosen by kind. Values 0 and 1 both build Koin parameters holding the
 * repository's log tag. Any other value queries the comment DAO for the repository's current
 * session and stores the resulting paging source on the repository before returning it.
 */
package app.repository.callbacks

import androidx.paging.PagingSource

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
import net.lantetix.phone.database.entity.CommentEntity

import org.koin.core.parameter.parametersOf

/**
 * [kind] 為 0 或 1 時產生 Koin 參數, 其餘則建立留言的 [PagingSource] 並存回 [CommentRepository].
 */
class CommentPagingSourceLambda (
	private val repository: CommentRepository,
	private val kind: Int
) : () -> Any {

	override operator fun invoke(): Any {
		return when (kind) {
			0 -> parametersOf(repository.logTag)
			1 -> parametersOf(repository.logTag)
			else -> {
				val all: PagingSource<Int, CommentEntity> = repository.commentDao.getAll(repository.session)
				repository.pagingSource = all
				all
			}
		}
	}
}
