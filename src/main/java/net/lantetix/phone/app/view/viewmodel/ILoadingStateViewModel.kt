package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

/**
 * A view model reporting its loading progress as an Int: 0 idle, 1 loading, 2 completed.
 */
interface ILoadingStateViewModel {
    val loadingState: LiveData<Int>
}
