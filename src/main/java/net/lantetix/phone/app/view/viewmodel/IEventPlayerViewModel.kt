/*
 * Describes a player screen's state: a participant list, the last participant and the current
 * video as LiveData, plus a tab name and analytics screen name. Refresh methods cover the video,
 * the participant list and a participant's video list.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Extends no base interface, unlike the other event view models here, so it carries no loading
 * state.
 */
interface IEventPlayerViewModel {
    // GA的標籤名稱
    val tabName: String?
    val gaScreen: String?

    // 參賽者列表
    val participantList: LiveData<List<NEParticipantBean>>
    // 最後的參賽者
    val lastParticipant: LiveData<NEParticipantBean>

    // 影片資料
    val videoInfo: LiveData<VideoBean?>
    // 刷新影片資料
    fun refreshVideo(video: VideoBean)

    // 刷新參賽者列表
    fun refreshParticipantList()
    // 重新請求影片列表
    fun refreshVideoList(participant: NEParticipantBean)
    // 取消請求影片列表
    fun cancelVideoListRequest(participant: NEParticipantBean)
}
