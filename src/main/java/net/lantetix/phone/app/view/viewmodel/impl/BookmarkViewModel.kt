/*
 * Backs a bookmark list screen whose kind comes from an integer in the creation Bundle.
 * syncBookmarks checks membership login, then runs a server sync the first time and local reads
 * after that sync has ended. Each data pipeline runs on the IO scheduler and delivers on the main
 * thread. While it runs, loadingState is 1, and it becomes 2 when the pipeline ends. Results land
 * in list, and auth failures raise loginAlert. Deleting shows a toast and reloads the local rows.
 * onCleared disposes every outstanding subscription.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IBookmarkViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.entity.toBookmark
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class BookmarkViewModel(bundle: Bundle) : ViewModel(), IBookmarkViewModel {

    internal val logTag = "BookmarkViewModel"

    /**
     * A missing key reads as 0, which falls to the else branches below: local reads use the news
     * list, and the server sync uses video.
     */
    private val bookmarkType = bundle.getInt("net.lantetix.ETstar.BookmarkType")

    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("BookmarkViewModel_$bookmarkType")

    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }

    private val memberService: IEtMemberX by inject()

    internal val stringRes: IEtStringRes by inject()

    private var syncRemoteDisposable: Disposable? = null

    private var syncLocalDisposable: Disposable? = null

    private var syncSubcategoryDisposable: Disposable? = null

    private var deleteDisposable: Disposable? = null

    /**
     * The first call (no disposable yet) starts the server sync. Later calls read the local store
     * only once that subscription reports disposed. While it is still running, a call does
     * nothing.
     */
    private fun internalSyncBookmarks() {
        if (syncRemoteDisposable == null) {
            etLog.d("[internalSyncBookmarks] remote")
            syncRemoteBookmarks()
        } else if (syncRemoteDisposable!!.isDisposed){
            etLog.d("[internalSyncBookmarks] local")
            syncLocalBookmarks()
        }
    }

    /**
     * Only AuthFailException produces a signal. Any other error, or null, is dropped here, and
     * errorAlert is never fired.
     */
    fun handleBookmarkError(error: Throwable?) {
        if (error is MemberApiException.AuthFailException) {
            loginAlert.call()
        }
    }

    override val list = MutableLiveData<List<IMemberXBookmarkItem>>()

    /**
     * Set to 1 when a pipeline subscribes and to 2 from doFinally, which also runs on dispose.
     */
    override val loadingState = MutableLiveData<Int>()

    override val toastMessage = SingleLiveData<String>()

    override val loginAlert = SingleCallLiveData()

    override val errorAlert = SingleCallLiveData()

    fun syncLocalBookmarks() {
        // Disposing the previous read keeps an older, slower result from overwriting list after a
        // newer one.
        syncLocalDisposable?.dispose()

        // Video bookmarks are type 2; everything else reads the local news list
        syncLocalDisposable = syncBookmarks( when (bookmarkType) {
            2 ->
                bookmarkRepository.getLocalVideoList().map<List<IMemberXBookmarkItem>> { list -> list.map { it.toBookmark() } }
            else -> bookmarkRepository.getLocalNewsList().map<List<IMemberXBookmarkItem>> { list -> list.map { it.toBookmark() } }
        })
    }

    private fun syncRemoteBookmarks() {
        // News bookmarks are type 1; everything else syncs videos
        syncRemoteDisposable = syncBookmarks(when (bookmarkType) {
            1 -> bookmarkRepository.syncNewsWithServer(true)
            else -> bookmarkRepository.syncVideoWithServer(true)
        })

        // The subcategory sync runs alongside the news sync. It does not touch loadingState or
        // list.
        if (bookmarkType == 1) {
            syncSubcategoryBookmarks()
        }
    }

    private fun syncSubcategoryBookmarks() {
        syncSubcategoryDisposable?.dispose()

        syncSubcategoryDisposable = bookmarkRepository.syncSubcategoryWithServer(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Disposing a pending delete cancels it before the new one starts.
     */
    override fun deleteList(campaign: String, favoriteIdList: List<Long>) {
        deleteDisposable?.dispose()

        deleteDisposable = bookmarkRepository.deleteList(campaign, favoriteIdList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingState.value = 1 }
            .doFinally { loadingState.value = 2 }
            .subscribe({
                toastMessage.value = stringRes.toString(R.string.bookmark_delete_success)
                // The list shows the local rows left after the delete.
                syncLocalBookmarks()
            }, {
                handleBookmarkError(it)
            })
    }

    override fun onCleared() {
        syncRemoteDisposable?.dispose()

        syncLocalDisposable?.dispose()

        syncSubcategoryDisposable?.dispose()

        deleteDisposable?.dispose()
    }

    override fun syncBookmarks() {
        // When not logged in, nothing is loaded and the UI is asked to prompt for login instead.
        val isMemberLogin = memberService.isLogin
        etLog.d("[syncBookmarks] is member Logged in $isMemberLogin")

        if (isMemberLogin) {
            internalSyncBookmarks()
        } else {
            loginAlert.call()
        }
    }

    /**
     * Shared wrapper: the returned Disposable is kept by the caller so it can be cancelled or
     * checked for completion.
     */
    private fun syncBookmarks(dataSource: Single<out List<IMemberXBookmarkItem>>): Disposable {
        return dataSource.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingState.value = 1 }
            .doFinally { loadingState.value = 2 }
            .subscribe({
                list.value = it
            }, {
                handleBookmarkError(it)
            })
    }
}
