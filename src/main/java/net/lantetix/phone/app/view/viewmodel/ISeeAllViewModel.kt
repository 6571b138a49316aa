/*
 * Pairs each request or action with a LiveData: requestVideoList(url) with videoList,
 * requestHaveReadId with haveReadIdList, requestSubcategoryList with subcategoryList, and
 * closeAdultMask with adultMaskShowingState.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

interface ISeeAllViewModel : IBaseViewModel, ILoadingStateViewModel {
    fun requestVideoList(url: String)
    val videoList: LiveData<List<VideoBean>>
    fun requestHaveReadId()
    val haveReadIdList: LiveData<List<Long>>
    fun closeAdultMask()
    val adultMaskShowingState: LiveData<Boolean>
    fun requestSubcategoryList()
    val subcategoryList: LiveData<List<SubcategoryBean>>
}
