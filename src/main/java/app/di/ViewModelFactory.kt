/*
 * Koin calls each instance as a definition function, and the integer index fixed at construction
 * decides which object invoke builds. The companion keeps one shared instance per index to
 * register with Koin. Indices 3, 4 and 10 take their constructor values from the ParametersHolder
 * by position, and all other branches build with no arguments.
 */
package app.di

import androidx.core.app.NotificationManagerCompat
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CheckPrizeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsAlarmViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition factory; the index selects which instance is created.
class ViewModelFactory(
  val index: Int
) : (Scope, ParametersHolder) -> Any {

  /**
   * Each constant's number must match its branch in invoke; renumbering one side without the other
   * makes Koin build a different class for that definition.
   */
  companion object {
    val ChannelFrame = ViewModelFactory(0)
    val TvNews = ViewModelFactory(1)
    val CacheFile = ViewModelFactory(2)
    val CommentPage = ViewModelFactory(3)
    val Comment = ViewModelFactory(4)
    val NewsContentPager = ViewModelFactory(5)
    val PetPhoneInput = ViewModelFactory(6)
    val Leaderboard = ViewModelFactory(7)
    val VoiceNewsList = ViewModelFactory(8)
    val VoiceNewsAlarm = ViewModelFactory(9)
    val GenericSettings = ViewModelFactory(10)
    val VideoTutorial = ViewModelFactory(11)
    val FeatureTutorial = ViewModelFactory(12)
    val CheckPrize = ViewModelFactory(13)
    val PushChannel = ViewModelFactory(14)
    val InvoiceFrame = ViewModelFactory(15)
    val Barcode = ViewModelFactory(16)
    val PetPhoneVerification = ViewModelFactory(17)
    val LiveList = ViewModelFactory(18)
    val PetMemberLogin = ViewModelFactory(19)
    val PetPasswordReset = ViewModelFactory(20)
    val PetMemberProfile = ViewModelFactory(21)
    /**
     * Index 22 has no branch of its own and is served by the else branch, as is any index above 21
     * or below 0.
     */
    val koinFragmentFactory = ViewModelFactory(22)
  }

  /**
   * The scope argument is not used by any branch, so every dependency comes from either a
   * no-argument constructor or the caller's parameters.
   */
  override operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
    return when (index) {
      0 -> ChannelFrameViewModel()
      1 -> TvNewsViewModel()
      2 -> CacheFileViewModel()
      3 -> {
        // Destructuring reads the caller's first parameter, and the nullable type lets the caller
        // pass null for the list.
        val (targetBeans: List<ReactionCountBean>?) = parameterHolder
        CommentPageViewModel(targetBeans)
      }
      4 -> {
        // Both values are read by position, so the caller must pass the Long first and the
        // CommentTargetBean second.
        val (id: Long, targetBean2: CommentTargetBean) = parameterHolder
        CommentViewModel(id, targetBean2)
      }
      5 -> NewsContentPagerViewModel()
      6 -> PetPhoneInputViewModel()
      7 -> LeaderboardViewModel()
      8 -> VoiceNewsListViewModel()
      9 -> VoiceNewsAlarmViewModel()
      10 -> {
        // The notification manager is supplied by the caller as the first parameter rather than
        // resolved from the Koin scope.
        val (notificationManager: NotificationManagerCompat) = parameterHolder
        GenericSettingsViewModel(notificationManager)
      }
      11 -> VideoTutorialViewModel()
      12 -> FeatureTutorialViewModel()
      13 -> CheckPrizeViewModel()
      14 -> PushChannelViewModel()
      15 -> InvoiceFrameViewModel()
      16 -> BarcodeViewModel()
      17 -> PetPhoneVerificationViewModel()
      18 -> LiveListViewModel()
      19 -> PetMemberLoginViewModel()
      20 -> PetPasswordResetViewModel()
      21 -> PetMemberProfileViewModel()
      else -> KoinFragmentFactory()
    }
  }
}
