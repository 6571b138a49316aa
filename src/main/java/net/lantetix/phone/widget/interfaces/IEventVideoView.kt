/*
 * Defines an event video screen. Callers read the focused video and play state, supply the event
 * name, the participants and each participant's videos, and pause or start playback. The screen
 * reports user actions through two optional callback properties, one for video and navigation
 * events and one for voting.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 活動影片介面
 */
interface IEventVideoView {

    var eventVideoCallback: EventVideoCallback?

    var voteEventCallback: VoteEventCallback?

    /**
     * 取得目前播放的影片
     */
    fun getFocusVideo(): VideoBean?

    /**
     * 影片播放狀態
     */
    fun isPlaying(): Boolean

    /**
     * 通知參賽者
     */
    fun notifyParticipant(participantId: Long, videoList: List<VideoBean>)

    fun resetVideo(videoBean: VideoBean)

    fun setEventName(eventName: String)

    fun setParticipantList(participantList: List<NEParticipantBean>?)

    fun userPauseVideo()

    fun userStartVideo()

    interface EventVideoCallback {

        fun cancelRefreshVideoList(participant: NEParticipantBean)

        fun onAvatarClick(participant: NEParticipantBean)

        fun onCommentClick(videoBean: VideoBean)

        fun onPlayerReload(videoBean: VideoBean)

        fun onPlayerStart()

        fun onShareClick(videoBean: VideoBean)

        fun onVideoSelected(oldVideo: VideoBean?, newVideo: VideoBean)

        fun onVideoScroll(direction: Int)

        fun refreshVideoList(participant: NEParticipantBean)

        companion object {

            // These values are passed to onVideoScroll as its direction argument.
            const val DIRECTION_TOP = 1
            const val DIRECTION_BOTTOM = 2
            const val DIRECTION_LEFT = 3
            const val DIRECTION_RIGHT = 4
        }
    }

    interface VoteEventCallback {

        /**
         * Lets the view read vote info and vote state, either of which may be null, and report
         * vote button presses.
         */
        fun getVoteInfo(): NEInfoBean.NEVoteInfoBean?

        fun getVoteState(): Int?

        fun onVoteButtonClick(participant: NEParticipantBean)
    }
}
