package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData

/**
 * Whether the content rating mask is shown, until the user closes it.
 */
interface IAdultStateRepository {
    val maskShowingState: LiveData<Boolean>
    fun closeMaskByUser()
}
