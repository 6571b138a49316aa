/*
 * Defines the live frame view model: a tab list loaded by requestTabList, and a writable page
 * selector that views can set to switch frames.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.CEventTabBean

interface ILiveFrameViewModel : ILoadingViewModel {
    val tabList: LiveData<List<CEventTabBean>>

    val framePageSelector: MutableLiveData<Int>

    fun requestTabList()
}
