/*
 * Exposes a tab name, a writable vote sub-tab type, and a tapToTop event stream paired with a
 * trigger method of the same name.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface IEventParticipantFrameViewModel : IBaseViewModel {
    // 首頁Tab名稱
    val tabName: String?

    val voteSubTabType: MutableLiveData<Int>

    // 回到參賽者首頁
    val tapToTop: LiveData<Unit>

    fun tapToTop()
}
