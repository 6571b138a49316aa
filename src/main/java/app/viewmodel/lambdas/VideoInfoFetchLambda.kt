/*
 * Builds a Single that fetches video info for the stored video id from the Rx API. On success it
 * hands the result to a ViewModelEventRouter of kind 2. That router wraps a
 * VideoInfoSuccessCallback built with the bookmarked flag, the view model, the incoming list and
 * kind 3. As with any Rx Single, the request runs only when the returned Single is subscribed.
 */
package app.viewmodel.lambdas

import b0.VideoInfoSuccessCallback
import io.reactivex.Single
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

class VideoInfoFetchLambda(videoApi: IBoBuTingApiModel.RxApi,
                           videoId: Long,
                           bookmarked: Boolean,
                           viewModel: ScalableFrameViewModel) : (List<Any>) -> Single<*> {
    private val videoApi: IBoBuTingApiModel.RxApi
    private val videoId: Long
    private val bookmarked: Boolean
    private val viewModel: ScalableFrameViewModel
    override fun invoke(echo: List<Any>): Single<*> {
        return videoApi.getVideoInfoRx(videoId)
                .doOnSuccess(ViewModelEventRouter(2,
                        VideoInfoSuccessCallback(bookmarked, viewModel, echo, 3)))
    }

    init {
        this.videoApi = videoApi
        this.videoId = videoId
        this.bookmarked = bookmarked
        this.viewModel = viewModel
    }
}
