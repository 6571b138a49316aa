package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem

/**
 * Bookmarks of one type (news or videos) of the logged-in member.
 */
interface IBookmarkViewModel : IBaseViewModel, ILoadingStateViewModel {
    val list: LiveData<List<IMemberXBookmarkItem>>
    val toastMessage: LiveData<String>
    val loginAlert: LiveData<Unit>
    val errorAlert: LiveData<Unit>

    fun syncBookmarks()
    fun deleteList(campaign: String, favoriteIdList: List<Long>)
}
