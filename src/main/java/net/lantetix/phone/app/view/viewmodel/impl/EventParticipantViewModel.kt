/*
 * Loads the participant list of one event from a repository and exposes it with a loading flag
 * through LiveData. requestParticipantList sets loadingState to 1, replaces any earlier
 * subscription and sets the flag to 2 when the request ends. onCleared cancels whatever is still
 * running.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.viewmodel.lambdas.EventParticipantParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.repositories.IEventParticipantRepository
import net.lantetix.phone.app.view.viewmodel.IEventParticipantViewModel
import net.lantetix.phone.kotlin.extension.async
import org.koin.core.component.inject

/**
 * 投票清單頁VM
 */
class EventParticipantViewModel(
    val eventId: Long,
    override val tabName: String?
) : ViewModel(), IEventParticipantViewModel {
    private var participantDisposable: Disposable? = null

    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("EventParticipantViewModel")

    /**
     * Koin resolves this lazily, with only this view model as the parameter.
     */
    private val eventParticipantRepository: IEventParticipantRepository by inject(parameters = EventParticipantParams(this))

    override val participantList = MutableLiveData<List<NEParticipantBean>>()
    override val loadingState: MutableLiveData<Int> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        participantDisposable?.dispose()
    }

    override fun requestParticipantList() {
        // Nothing guards against a request that is already running. A repeated call cancels the
        // earlier request, so only the latest result reaches participantList.
        participantDisposable?.dispose()
        loadingState.value = 1

        // On error only a log line is written, so participantList keeps its previous value.
        eventParticipantRepository
            .participantList
            .async()
            .doFinally { loadingState.value = 2 }
            .subscribeBy(
                onError = { etLog.e("[requestParticipantList] onError: ${it.message}") },
                onSuccess = { participantList.value = it }
            )
            .also { participantDisposable = it }
    }
}
