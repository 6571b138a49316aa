/*
 * Two-argument callback that passes a page index and its Bundle unchanged to
 * MainPageRepository.switchMainPage.
 */
package app.repository.callbacks

import android.os.Bundle
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository

class MainPageSwitcher(private val receiver: MainPageRepository) : (Int, Bundle) -> Unit {
    override fun invoke(page: Int, bundle: Bundle) {
        receiver.switchMainPage(page, bundle)
    }
}
