/*
 * Chooses which bookmark list the repository loads from a fixed integer, and ignores the upstream
 * value it is applied to.
 */
package app.repository.callbacks

import io.reactivex.SingleSource
import io.reactivex.functions.Function

import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

/**
 * 依 [kind] 取得新聞、子分類或影音的書籤列表.
 */
class BookmarkListMapper<R> (
	private val repository: BookmarkRepository,
	private val forceRefresh: Boolean,
	private val kind: Int
) : Function<Any, SingleSource<R>> {

	/**
	 * The cast is unchecked, so R must match the chosen list type or a ClassCastException appears
	 * later at the consumer.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun apply(t: Any): SingleSource<R> =
		when(kind){
			// kind 0 loads news, 1 subcategories, and every other value, negatives included, loads
			// videos.
			0 -> repository.getNewsList(forceRefresh)
			1 -> repository.getSubcategoryList(forceRefresh)
			else -> repository.getVideoList(forceRefresh)
		} as SingleSource<R>
}
