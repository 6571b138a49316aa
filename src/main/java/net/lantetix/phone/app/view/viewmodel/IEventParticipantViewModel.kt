/*
 * Exposes a nullable tab name and a read-only participant list beside requestParticipantList, with
 * loading state inherited from ILoadingStateViewModel.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

interface IEventParticipantViewModel : IBaseViewModel, ILoadingStateViewModel {
    // 首頁Tab名稱
    val tabName: String?

    // 參賽者列表
    val participantList: LiveData<List<NEParticipantBean>>

    fun requestParticipantList()
}
