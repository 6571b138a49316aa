/*
 * Packs one completion step as an RxJava Action, chosen by the case number, to run against a
 * repository or view model held as a KoinComponent. Case 0 performs a full member logout on a
 * MemberXRepository. Every other case casts the target to one view model class and then either
 * calls a static helper of that class with it or updates its fields.
 */
package app.repository.callbacks

import io.reactivex.functions.Action
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventVideosViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.utils.CrashlyticsUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent

class ViewModelAction(val target: KoinComponent, val case: Int) : Action {
    override fun run() {
        // The target's actual class must match the case or the cast throws ClassCastException, and
        // any case from 12 upward is treated as a VideoNewsViewModel.
        when (case) {
            // Unlike MemberXHandler case 2, this logs out without checking isLogin, and
            // CrashlyticsUtils.setUserId runs only after both logout calls.
            0 -> {
                val repository = target as MemberXRepository
                repository.memberX.logout()
                if (EtAppController.isEtTaskSupported()) {
                    repository.memberPointTaskModel.logout()
                }
                CrashlyticsUtils.setUserId(repository.memberX, repository.petMemberX)
            }
            1 -> (target as CEventChannelViewModel).bookmarkLoading.value = false
            2 -> EventAlbumViewModel.notifyLoadingDone(target as EventAlbumViewModel)
            3 -> EventBookmarkViewModel.markLoadingDone(target as EventBookmarkViewModel)
            4 -> EventParticipantViewModel.markLoadingDone(target as EventParticipantViewModel)
            5 -> EventVideosViewModel.notifyLoadingComplete(target as EventVideosViewModel)
            6 -> GenericSettingsViewModel.refreshAfterLogout(target as GenericSettingsViewModel)
            7 -> HoroscopeChannelViewModel.hideLoadingDialog(target as HoroscopeChannelViewModel)
            8 -> (target as MainPageViewModel).memberInfoReady.call()
            9 -> {
                (target as NewsChannelPagerViewModel).let {
                    it.isLoading.value = false
                    it.preloadMoodIcon.call()
                }
            }
            10 -> TarotChannelViewModel.hideLoadingDialog(target as TarotChannelViewModel)
            11 -> VideoChannelCategoryViewModel.runVideoChannelCategoryListRequest(target as VideoChannelCategoryViewModel)
            else -> VideoNewsViewModel.hideBookmarkLoading(target as VideoNewsViewModel)
        }
    }
}
