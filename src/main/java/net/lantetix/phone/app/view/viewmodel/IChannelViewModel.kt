/*
 * Declares what a channel screen's view model exposes: LiveData streams the view observes, and
 * request methods the view calls. Results come back through those streams rather than as return
 * values.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedResponseState

interface IChannelViewModel : IBaseViewModel {
    val listAds: List<AdBean>?
    val suddenlyLive: List<VideoBean>?
    val weatherStyleRefresh: LiveData<Unit>
    var applyLargeNewsMode: MutableLiveData<Boolean>
    /**
     * A var, so callers can both read and replace it. requestList and requestListFromDb also take
     * a nullable session.
     */
    var nextSession: String?
    val postSession: LiveData<PagedList<IAdapterData>>
    val responseState: LiveData<PagedResponseState>
    val subChannels: LiveData<List<SubChannelBean>>
    /**
     * Typed as SingleLiveData, unlike the plain LiveData members beside it.
     */
    val positionValue: SingleLiveData<Int>
    val dataLoadState: LiveData<PagedDataLoadState>

    fun refresh()
    fun cancel()
    fun checkNewsMode()
    /**
     * deleteAll is passed along with the session, which may be null.
     */
    fun requestList(session: String?, deleteAll: Boolean)
    fun requestSuddenlyLive()
    fun requestListFromDb(chsType: Int, subMenuId: Long, listId: Long, session: String?)
    fun requestNewsPosition(id: Long, type: Short)
    fun refreshWeather()
}
