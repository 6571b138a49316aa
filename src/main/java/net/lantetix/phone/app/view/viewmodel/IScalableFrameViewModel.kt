/*
 * Declares what a scalable video frame's view model exposes. It holds observable flags for the pop
 * view, full screen and UI events, and the current video data, subcategory and comment count. It
 * also holds the playlist, related-video list and tag-search list. Callers load a video with
 * getVideoInfo or refreshVideoInfo. SingleCallLiveData members carry the playNext,
 * setLastVideoResult and closeFrame signals.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.Pair
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.player.ui.Component
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.widget.player.video.frame.VideoData

interface IScalableFrameViewModel {
    var initialData: FrameData?
    val isPopViewAdded: MutableLiveData<Boolean>
    val isFullScreen: MutableLiveData<Boolean>
    val frameUiEvent: MutableLiveData<FrameUiEvent>
    val videoData: MutableLiveData<VideoData>
    val subcategory: MutableLiveData<SubcategoryBean>
    val fbCommentCount: MutableLiveData<Int>
    val startedVideoId: MutableLiveData<Long>

    val playerUiEvent: MutableLiveData<Component>
    val playNext: SingleCallLiveData
    val setLastVideoResult: SingleCallLiveData
    /**
     * Pairs a video id with a Short, the same two values getVideoInfo takes as videoId and
     * videoType.
     */
    var lastRequestVideo: Pair<Long, Short>
    var isTaggedVideoClicked: Boolean


    fun getFbComments()

    val eventId: Long?

    fun getVideoInfo(videoId: Long, videoType: Short, eventId: Long = 0L, partialVideo: VideoBean? = null)

    fun refreshVideoInfo()

    val isCheckLiveTime: Boolean

    val preGetVideoInfo: LiveData<Unit>

    val isGotVideoInfoError: Boolean

    val isTagSearching: LiveData<Boolean>
    val tagSearchText: LiveData<String>

    val playlist: LiveData<List<VideoBean>>

    fun resetVideoList()

    /**
     * The input list is nullable but the result is not, so implementations must return a list even
     * when given null.
     */
    fun getPlaylist(orgList: List<VideoBean>?): List<VideoBean>
    fun setPlaylist(list: List<VideoBean>?)

    val relatedVideosList: LiveData<List<VideoBean>>

    fun startTagSearch(tag: String)

    fun stopTagSearch()

    val searchVideosList: LiveData<List<VideoBean>>

    fun setVideoBookmarked(isBookmarked: Boolean)
    fun setSubcategoryFollowed(isFollowed: Boolean)

    val isVideoBookmarked: LiveData<Boolean?>
    val isSubcategoryFollowed: LiveData<Boolean?>

    val liveOverDialog: LiveData<Unit>

    val closeFrame: SingleCallLiveData
}
