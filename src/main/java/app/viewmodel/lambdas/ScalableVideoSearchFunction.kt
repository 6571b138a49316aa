/*
 * Resolves a video list into a Single. A non-empty list passes through unchanged. An empty list
 * falls back to a tag search using the video's first tag.
 */
package app.viewmodel.lambdas

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

internal class ScalableVideoSearchFunction(
    private val video: VideoBean,
    private val viewModel: ScalableFrameViewModel
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val list: List<VideoBean> = p1 as List<VideoBean>
        return if (list.isNotEmpty()) {
            Single.just(list)
        } else {
            // With no tags, the result is an error Single, so callers receive a Single on every
            // path.
            video.tags.firstOrNull()?.let { tag ->
                viewModel
                    .searchApiModel
                    .rx()
                    .searchTaggedVideosRx(
                        tag,
                        viewModel.searchVideosByTagLogTag
                    )
                    .map { it }
            } ?: Single.error(
                Exception("empty list")
            )
        }
    }

}
