/*
 * Tracks whether the content-rating mask should show: it is true only while the app preference
 * asks for the reminder and the user hasn't closed the mask in this instance.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.repository.repositories.IAdultStateRepository
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdultStateRepository : IAdultStateRepository, KoinComponent {
    val preference: IEtPreference by inject()

    private var closedByUser = false

    override val maskShowingState: MutableLiveData<Boolean> = MutableLiveData()

    init {
        updateMaskShowingState()
    }

    fun updateMaskShowingState() {
        maskShowingState.value = !closedByUser && preference.app().contentRatingRemind
    }

    override fun closeMaskByUser() {
        // Nothing here resets this flag, so the mask stays hidden for this instance's lifetime.
        closedByUser = true
        updateMaskShowingState()
    }
}
