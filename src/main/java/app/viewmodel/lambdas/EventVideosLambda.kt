/*
 * Callback that fills EventVideosViewModel.videoList: kind 0 handles a Throwable by clearing the
 * list, and other kinds copy videoList from an NEVideoListBean.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NEVideoListBean
import net.lantetix.phone.app.view.viewmodel.impl.EventVideosViewModel

internal class EventVideosLambda(
        private val viewModel: EventVideosViewModel,
        private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                it as Throwable

                // The error itself is not kept, so observers only see a null list.
                viewModel.videoList.value = null

                return Unit
            }
            else -> {
                it as NEVideoListBean

                viewModel.videoList.value = it.videoList

                return Unit
            }
        }
    }
}
