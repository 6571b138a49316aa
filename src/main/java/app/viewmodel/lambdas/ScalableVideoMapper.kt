package app.viewmodel.lambdas

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

/**
 * Maps a new [VideoBean] to a [Single] for [ScalableFrameViewModel].
 */
class ScalableVideoMapper(
    val viewModel: ScalableFrameViewModel,
    val mode: Short,
    val timestamp: Long
) : Function1<VideoBean, Single<VideoBean>> {
    /**
     * Every bean is checked against the same timestamp and mode fixed at construction, not the
     * time of mapping.
     */
    override fun invoke(bean: VideoBean) =
        // Unexpected live videos pass through unchanged; others are checked for event info
        if (viewModel.isUnexpectedLive(mode, bean))
            Single.just(bean)
        else {
            viewModel.checkForEventInfo(bean, timestamp)
        }
}
