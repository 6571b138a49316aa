package net.lantetix.phone.app.view.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/**
 * Marks the view model as loading as soon as the flow starts being collected.
 */
fun <T> Flow<T>.showLoadingOnStart(loadingViewModel: ILoadingViewModel): Flow<T> =
    onStart {
        // Runs on every new collection, before the upstream emits anything.
        loadingViewModel.isLoading.value = true
    }
