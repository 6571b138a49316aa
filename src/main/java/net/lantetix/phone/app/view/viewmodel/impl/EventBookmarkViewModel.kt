/*
 * Loads the bookmarked participants of one event from a repository and publishes them through
 * LiveData. Resuming starts a request and pausing cancels it. While a request runs, loadingState
 * is 1, and it becomes 2 when the request ends.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.viewmodel.lambdas.EventBookmarkParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.repositories.IEventBookmarkRepository
import net.lantetix.phone.app.view.viewmodel.IEventBookmarkViewModel
import org.koin.core.component.inject

/**
 * 收藏頁面VM
 */
class EventBookmarkViewModel(
    eventId: Long,
    override val tabName: String?
) : ViewModel(), IEventBookmarkViewModel {
    /**
     * Holds the running subscription so that a pause or a new request can cancel it. It is null
     * until the first request.
     */
    private var bookmarkDisposable: Disposable? = null

    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("EventBookmarkViewModel")

    /**
     * Koin resolves this lazily on first use, with this view model and the event id as parameters.
     */
    private val bookmarkRepository: IEventBookmarkRepository by inject(parameters = EventBookmarkParams(this, eventId))

    override val bookmarkList = MutableLiveData<List<NEParticipantBean>>()
    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val listReady = SingleCallLiveData()

    /**
     * If a request is still running, disposing it runs the doFinally step, which writes 2. The 0
     * written afterwards is the value that stays, and it lets the next resume pass the in-progress
     * guard.
     */
    override fun onPause(owner: LifecycleOwner) {
        bookmarkDisposable?.dispose()
        loadingState.value = 0
    }

    override fun onResume(owner: LifecycleOwner) {
        requestBookmarkList()
    }

    override fun requestBookmarkList() {
        // Skip while a request is already in progress
        if (loadingState.value == 1) return

        bookmarkDisposable?.dispose()
        loadingState.value = 1

        // Results arrive on the main thread, so the handlers and doFinally can set LiveData values
        // directly. doFinally runs after success, error or disposal.
        bookmarkRepository
            .participantBookmarkList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingState.value = 2 }
            .subscribeBy(onError = ::handleBookmarkListOnError, onSuccess = ::handleBookmarkListOnSuccess)
            .also { bookmarkDisposable = it }
    }

    fun handleBookmarkListOnError(throwable:Throwable){
        etLog.e("[handleBookmarkListOnErrorListOnSuccess]: ${throwable.message}")
        // Observers receive null rather than keeping the earlier list.
        bookmarkList.value = null
    }

    fun handleBookmarkListOnSuccess(result: List<NEParticipantBean>) {
        etLog.d("[handleBookmarkListOnSuccess]: ${result.size}")
        bookmarkList.value = result
    }
}
