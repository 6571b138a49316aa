/*
 * Requests the sub-channel at the tab's url and passes results to EventChannelCollector with type
 * 1. channelRef is one mutable Ref, shared by the onStart step and the error handler. Whatever the
 * start step writes there is what the handler reads on failure. onStart runs before the request is
 * collected, so that write always comes first.
 */
package app.viewmodel.lambdas

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel

class SubChannelLoader(
    private val viewModel: CEventChannelViewModel,
    private val tab: CEventChannelBean.TabBean,
    private val channelRef: Ref.LongRef
) {

    suspend fun load() {
        viewModel.repository.requestSubChannel(tab.url)
            .onStart { SubChannelLoadingStarter(channelRef, viewModel).execute() }
            .catch(
                ThrottledFlowCollector(
                    startTime = channelRef,
                    viewModel = viewModel
                )
            )
            .collect(
                EventChannelCollector(
                    viewModel = viewModel,
                    type = 1
                )
            )
    }
}
