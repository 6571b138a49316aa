/*
 * Contract for a voice news list view model, where tabs and items both arrive as VoiceState
 * LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IVoiceNewsListViewModel {
    val tabList: LiveData<VoiceState>
    val voiceNewsItemList: LiveData<VoiceState>

    fun requestTabList()
    fun requestNewsList(id: Long, showLoading: Boolean = true)

}
