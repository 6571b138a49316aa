/*
 * Callback that sets MainPageRepository.campaignLiveData. Mode 0 stores the value as a possibly
 * null TabMessageBean, and any other mode clears it to null.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository

class TabMessageHandler(private val repository: MainPageRepository, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> repository.campaignLiveData.value = value as TabMessageBean?
            else -> repository.campaignLiveData.value = null
        }
    }
}
