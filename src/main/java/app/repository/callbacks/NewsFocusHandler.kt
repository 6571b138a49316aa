/*
 * Result callback for a news-focus request on SingleChannelRepository. Branch 0 reports the value
 * as a Throwable error, and any other branch reports it as a possibly null NewsFocusBean.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository

class NewsFocusHandler(
    private val repository: SingleChannelRepository,
    private val branch: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (branch) {
            0 -> repository.handleNewsResponse(null, value as Throwable)
            else -> {
                // Extra adapter data is synced before handleNewsResponse runs.
                repository.syncExtraAdapterData()
                repository.handleNewsResponse(value as NewsFocusBean?, null)
            }
        }
    }
}
