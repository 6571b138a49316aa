/*
 * Wraps the comment view model so a CommentEntity can be turned into a row through its suspending
 * toRow.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.database.entity.CommentEntity

class CommentRowMapper(
        private val viewModel: CommentViewModel
) {
    suspend fun map(entity: CommentEntity) = viewModel.toRow(entity)
}
