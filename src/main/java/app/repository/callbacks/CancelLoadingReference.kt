/*
 * Wraps a no-argument call on one of several repositories as a Kotlin Function0, so the call can
 * be passed as a value and run later.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

/**
 * The receiver must be of the type its kind expects; a mismatch throws ClassCastException only
 * when invoke runs, not at construction.
 */
class CancelLoadingReference(
    private val functionReceiver: Any,
    private val kind: Int
) : Function0<Unit> {

    // Calls the repository method selected by [kind] on [functionReceiver].
    override fun invoke() {
        // Kinds 2 and 3 both target MainPageRepository, kind 2 reloading its campaign and kind 3
        // cancelling all; kinds 5, 6 and 7 make the same cancelSearching call; every kind above 8,
        // and any negative kind, falls through to TarotRepository.
        when (kind) {
            0 -> (functionReceiver as ChannelRepository).cancelLoading()
            1 -> (functionReceiver as HoroscopeChannelRepository).cancelLoading()
            2 -> (functionReceiver as MainPageRepository).reloadCampaign()
            3 -> (functionReceiver as MainPageRepository).cancelAll()
            4 -> (functionReceiver as RecNewsDbRepository).cancelLoading()
            5 -> (functionReceiver as SearchListRepository).cancelSearching()
            6 -> (functionReceiver as SearchListRepository).cancelSearching()
            7 -> (functionReceiver as SearchListRepository).cancelSearching()
            8 -> (functionReceiver as SingleChannelRepository).cancelLoading()
            else -> (functionReceiver as TarotRepository).cancelLoading()
        }
    }
}
