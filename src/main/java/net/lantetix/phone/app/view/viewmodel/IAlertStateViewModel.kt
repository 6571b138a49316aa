package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

/**
 * A view model that asks its screen to show an alert, identified by an Int code.
 */
interface IAlertStateViewModel {
    val alertState: LiveData<Int>
}
