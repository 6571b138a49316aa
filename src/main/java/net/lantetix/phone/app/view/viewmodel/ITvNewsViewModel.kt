package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

/**
 * Tells the TV news pages to reload their content.
 */
interface ITvNewsViewModel {
    val invalidate: LiveData<Unit>
}
