/*
 * Describes a video channel category screen with request methods for video and event category
 * lists, read ids and the top bar, each result exposed as LiveData. It adds follow and unfollow on
 * a SubcategoryBean, with the same error, login, toast and loading outputs as the subscription
 * list.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean

interface IVideoChannelCategoryViewModel : IBaseViewModel, ILoadingStateViewModel {
    val videoChannelCategoryList: LiveData<List<VideoChannelCategoryBean>>
    val haveReadIdList: LiveData<List<Long>>
    fun requestVideoChannelCategoryList()
    fun requestHaveReadIds()
    fun cancelList()

    fun requestEventChannelCategoryList()
    val eventChannelCategoryList: LiveData<List<VideoChannelCategoryBean>>
    val tabName: String?
    val topBarItem: LiveData<VideoChannelCategoryBean>
    fun refreshTopBar()
    fun updateBookmarkStatus()

    /**
     * A plain nullable List, not LiveData, so readers get its value at the time of the call and
     * are not told of later changes.
     */
    val subcategoryList: List<SubcategoryBean>?
    fun followSubcategory(bean: SubcategoryBean)
    fun unfollowSubcategory(bean: SubcategoryBean)
    val errorAlert: LiveData<String?>
    val loginAlert: LiveData<RequestActionBean?>
    val toastMessage: LiveData<String?>
    val updatedSubcategoryBean: LiveData<SubcategoryBean?>
    val bookmarkLoading: LiveData<Int?>

    fun monitorVideoChannelCategoryListHit(): LiveData<Unit>

}
