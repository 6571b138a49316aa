/*
 * Receives flow values for CEventChannelViewModel, with the type fixed at construction deciding
 * what they mean: type 0 stores a channel bean, and any other type treats the value as the
 * sub-channel list.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel

/**
 * Collects channel data into [CEventChannelViewModel].
 */
class EventChannelCollector(
    val viewModel: CEventChannelViewModel,
    val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                viewModel.channelBean.value = value as CEventChannelBean?
            }
            1 -> {
                updateSubChannels(value as List<*>?)
            }
            else -> {
                updateSubChannels(value as List<*>?)
            }
        }
    }

    /**
     * Type 1 also clears subChannelLoading and fires subChannelListHit after the list is set; any
     * other type only replaces the list, so a null value clears it.
     */
    fun updateSubChannels(value: List<*>?) {
        when (type) {
            1 -> {
                viewModel.subChannelLoading.value = false
                viewModel.subChannelList.value = value as List<VideoChannelViewBean>?
                viewModel.subChannelListHit.call()
            }
            else -> {
                viewModel.subChannelList.value = value as List<VideoChannelViewBean>?
            }
        }
    }
}
