/*
 * Adapts a plain callback into a flow collector, so each emitted value is cast according to kind
 * and reshaped before it is handed on.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.model.data.bean.ReactionCountListBean
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.getCommentCount

/**
 * [kind] 為 0 時傳出留言數, 其餘則傳出 (0, 心情數列表).
 */
class FlowEmitCollector<in T> (
	private val kind: Int,
	private val collector: (Any?) -> Unit
) : FlowCollector<T> {
	override suspend fun emit (value: T) {
		when (kind) {
			// kind 0 expects a comment-count response and passes on the extracted count. Any other
			// kind expects a reaction bean and passes the pair (0, its list). A value of the wrong
			// type throws ClassCastException.
			0 -> collector(getCommentCount((value as FbCommentCountRespVo)))
			else -> collector(Pair(0, (value as ReactionCountListBean).reactionCountList))
		}
	}
}
