/*
 * Contract for a widget channel view model that serves a paged list of adapter items, along with
 * loading, response-state and layout-style LiveData and an optional list of ads.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.view.viewmodel.impl.Loading
import net.lantetix.phone.module.paging.PagedResponseState

interface IWidgetChannelViewModel : IBaseViewModel {

    val list: LiveData<PagedList<IAdapterData>>
    val loadingType: LiveData<Loading>

    val responseState: LiveData<PagedResponseState>

    val coverAd2 : LiveData<Pair<String, Long>>

    val isLargeViewStyle: LiveData<Boolean>

    val listAds : List<AdBean>?

    val newsSource: SingleChannelBean?

    fun refresh()
    /**
     * The caller supplies the navigation step as a lambda that receives the clicked AdBean, so the
     * view model decides whether and when to invoke it.
     */
    fun onAdItemClick(adBean: AdBean, toNextPage: (AdBean) -> Unit)
    fun requestTabList(isFirstTime: Boolean)
    fun checkNewsMode()
}
