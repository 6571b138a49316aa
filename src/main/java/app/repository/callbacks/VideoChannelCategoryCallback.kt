/*
 * Handles a subscriptions result by kind. 0 clears the repository's subscription list and returns
 * Unit; any other value builds the subscription category from the argument.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.VideoChannelCategoryRepository

/**
 * [kind] 為 0 時 (發生錯誤) 清除 [VideoChannelCategoryRepository.subscriptionsList], 其餘則建立訂閱分類.
 *
 * @see [VideoChannelCategoryRepository.createSubscriptionsCategory]
 */
class VideoChannelCategoryCallback (
	private val repository: VideoChannelCategoryRepository,
	private val kind: Int
) : (Any) -> Any? {
	/**
	 * The argument is cast to a list without checking its elements, so a non-list argument throws
	 * ClassCastException.
	 */
	@Suppress("UNCHECKED_CAST")
	override operator fun invoke(param: Any): Any? = when (kind) {
		0 -> {
			repository.subscriptionsList = null
			Unit
		}
		else -> repository.createSubscriptionsCategory(param as List<Nothing>)
	}
}
