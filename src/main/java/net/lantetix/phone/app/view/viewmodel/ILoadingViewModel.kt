package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

/**
 * A view model that shows a progress indicator while a request runs.
 */
interface ILoadingViewModel {
    val isLoading: MutableLiveData<Boolean>

    /**
     * Marks the view model as loading while [flow] is collected; loading ends when the flow
     * completes, fails or is cancelled.
     */
    fun <T> setupForLoading(flow: Flow<T>): Flow<T> =
        flow.showLoadingOnStart(this)
            .onCompletion { isLoading.value = false }
}
