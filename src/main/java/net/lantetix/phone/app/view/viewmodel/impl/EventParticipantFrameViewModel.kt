/*
 * Holds the tab name, a vote sub-tab value and a one-shot event that tapToTop fires for observers.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.view.viewmodel.IEventParticipantFrameViewModel

/**
 * 參與清單頁
 */
class EventParticipantFrameViewModel(override val tabName: String?) : ViewModel(), IEventParticipantFrameViewModel {
    override val voteSubTabType: MutableLiveData<Int> = MutableLiveData()
    override val tapToTop = SingleCallLiveData()

    /**
     * Each tap fires the single-call event once and stores nothing.
     */
    override fun tapToTop() {
        tapToTop.call()
    }
}
