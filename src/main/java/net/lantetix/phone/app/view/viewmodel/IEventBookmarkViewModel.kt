/*
 * Declares a bookmark list view model: requestBookmarkList triggers loading, bookmarkList carries
 * participants, and listReady emits Unit as a signal.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

interface IEventBookmarkViewModel : IBaseViewModel, ILoadingStateViewModel {
    val bookmarkList: LiveData<List<NEParticipantBean>>
    val listReady: LiveData<Unit>
    val tabName: String?

    fun requestBookmarkList()
}
