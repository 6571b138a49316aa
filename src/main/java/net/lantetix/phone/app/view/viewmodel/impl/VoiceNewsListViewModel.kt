/*
 * Holds tab and news-item state as VoiceState LiveData and fills it by starting loaders in
 * viewModelScope, each given this view model. Requests set Loading before launching, except news
 * requests with showLoading false, which leave the current value in place.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.lambdas.VoiceNewsListLoader
import app.viewmodel.lambdas.VoiceTabsLoader
import kotlinx.coroutines.launch
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsListViewModel
import net.lantetix.phone.app.view.viewmodel.VoiceState

class VoiceNewsListViewModel : ViewModel(), IVoiceNewsListViewModel {

    override val tabList = MutableLiveData<VoiceState>()
    override val voiceNewsItemList = MutableLiveData<VoiceState>()

    override fun requestNewsList(
        id: Long,
        showLoading: Boolean
    ) {
        if (showLoading)
            voiceNewsItemList.value = VoiceState.Loading
        // The loader is invoked with the launched coroutine's scope as its argument.
        viewModelScope.launch { VoiceNewsListLoader(this@VoiceNewsListViewModel)(this) }
    }

    override fun requestTabList() {
        tabList.value = VoiceState.Loading
        viewModelScope.launch { VoiceTabsLoader(this@VoiceNewsListViewModel).load() }
    }
}
