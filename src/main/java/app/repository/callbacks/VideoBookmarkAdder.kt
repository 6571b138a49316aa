/*
 * Maps an add-video-bookmark step in an RxJava chain, with behaviour fixed by the constructor
 * used: index 0 stores the video locally from the add response, and index 1 calls the repository's
 * add again after an error. apply only forwards to invoke and casts the result.
 */
package app.repository.callbacks

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import app.api.lambda.ArgMapFunction
import app.api.lambda.ResponseMapper
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

/**
 * Video bookmark callbacks for [BookmarkRepository].
 *
 * Index 0 stores the bookmarked video locally after the remote add succeeded;
 * any other index retries [BookmarkRepository.addVideo] after an error.
 */
class VideoBookmarkAdder private constructor(
    private val index: Int,
    private val model: BookmarkRepository,
    private val video: VideoBean,
    private val time: Long
) : (Any?) -> Any?, Function<Any?, SingleSource<MemberXBookmarkVideoBean>> {

    /**
     * Video-first argument order selects index 0, the success mapping.
     */
    constructor(video: VideoBean, time: Long, model: BookmarkRepository) : this(0, model, video, time)

    /**
     * Repository-first argument order selects index 1, the error path.
     */
    constructor(model: BookmarkRepository, video: VideoBean, time: Long) : this(1, model, video, time)

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): SingleSource<MemberXBookmarkVideoBean> = invoke(t) as SingleSource<MemberXBookmarkVideoBean>

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                val memberXAddBookmarkBean = p1 as MemberXAddBookmarkBean
                // The entity carries the favorite id from the add response and the bookmark time
                // given at construction.
                val entity = video.toEntity(memberXAddBookmarkBean.favoriteId, time)
                model.model.insertOrUpdateVideo(entity)
                    .map(ArgMapFunction(29, ResponseMapper.videoBookmarkMapper))
            }

            else -> {
                p1 as Throwable
                model.addVideo(video, time)
            }
        }
    }
}
