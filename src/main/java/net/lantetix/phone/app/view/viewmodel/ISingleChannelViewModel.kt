/*
 * Describes a single channel page: a paged IAdapterData list with its PagedResponseState, refresh,
 * and ad click handling. It also covers weather controls, where choosing a city, checking
 * permission and refreshing run through callbacks the caller passes in.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.module.paging.PagedResponseState

interface ISingleChannelViewModel : IBaseViewModel {
    fun refresh()

    val singleChannelBean: SingleChannelBean
    val list: LiveData<PagedList<IAdapterData>>
    val responseState: LiveData<PagedResponseState>
    /**
     * The clicked AdBean is handed to toNextPage, which the caller supplies.
     */
    fun onAdItemClick(adBean: AdBean, toNextPage: (AdBean) -> Unit)
    fun checkNewsMode()
    val listAds: List<AdBean>?
    fun getWeatherCity(callback: (Map<String, String>, String) -> Unit)
    fun onWeatherCitySelect(city: String)
    /**
     * The caller passes in its permission state and both actions, and the implementation decides
     * which action to run.
     */
    fun onWeatherClick(hasPermission: Boolean, showPicker: () -> Unit, refreshWeather: () -> Unit)
    val weatherStyleRefresh: LiveData<Unit>
    val isLargeViewStyle: LiveData<Boolean>
    fun refreshWeather()
}
