/*
 * Contract for a channel screen view model that builds on ILoadingViewModel. Every command returns
 * nothing, so callers read results such as channel data, sub-channels, bookmark state, alerts and
 * toasts from the exposed LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean

interface ICEventChannelViewModel : ILoadingViewModel {

    val channelBean: LiveData<CEventChannelBean?>

    val requestActionAlert: LiveData<RequestActionBean?>

    val errorAlert: LiveData<String?>

    val subChannelList: LiveData<List<VideoChannelViewBean>?>

    val subChannelLoading: LiveData<Boolean>

    val bookmarkLoading: LiveData<Boolean>

    /**
     * Carries Unit, so observers react to the signal alone, with no payload to read.
     */
    val subChannelListHit: SingleLiveData<Unit>

    val updatedSubcategoryBean: LiveData<SubcategoryBean>

    val toastMessage: LiveData<String?>

    fun requestChannelInfo()

    fun followSubcategory(bean: SubcategoryBean)

    fun unfollowSubcategory(bean: SubcategoryBean)

    fun setCurrentSubChannel(position: Int)

    fun updateBookmarkStatus()
}
