/*
 * Builds Koin definition values from one kind-indexed function object. invoke switches on kind and
 * returns a new helper, parameter holder or constant on each call. The companion exposes one typed
 * () -> T value per kind, so callers never handle the numbers. The companion values are created
 * once with the companion, but each invocation builds a fresh result, and nothing is cached here.
 * Because the typed view comes from an unchecked cast, the declared T of each companion value must
 * match what its kind returns.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BarcodeHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BookmarkHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CEventChannelHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CampaignHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChannelPagerHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CommentHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4DeepLinkHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4EmiBannerHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeChannelHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeScreenShotHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LivePlayerBodyHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SubcategoryHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SubscriptionHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WidgetHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WidgetSettingHelper
import net.lantetix.phone.widget.player.video.helper.LiveTimerHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

@Suppress("SpellCheckingInspection")
internal class KoinDefinitionFactory(private val kind: Int) : () -> Any? {
  /**
   * Kinds 0 to 28 each have a branch; 29 and any other number reach else and build Ga4AdultHelper.
   * Helper kinds return a new instance per call, so two lookups through the same factory never
   * share one object.
   */
  override fun invoke(): Any? =
    when(kind) {
      0 -> Ga4SubscriptionHelper()
      1 -> Ga4WidgetHelper()
      2 -> Ga4WidgetSettingHelper()
      3 -> Ga4BarcodeHelper()
      4 -> LiveTimerHelper()
      5 -> Ga4BookmarkHelper()
      6 -> Ga4CampaignHelper()
      7 -> Ga4ChannelPagerHelper()
      8 -> Ga4CommentHelper()
      9 -> commentFragmentParams()
      10 -> Ga4HoroscopeChannelHelper()
      11 -> Ga4HoroscopeScreenShotHelper()
      12 -> Ga4LiveHelper()
      13 -> Ga4LivePlayerBodyHelper()
      14 -> Ga4SubcategoryHelper()
      15 -> Ga4CEventChannelHelper()
      16 -> channelViewModelParams()
      17 -> launcherViewModelParams()
      18 -> defaultIntParams()
      19 -> searchPagerViewModelParams()
      20 -> seeAllViewModelParams()
      21 -> benefitStoreImages()
      22 -> Ga4EmiBannerHelper()
      23 -> defaultIntegerList()
      24 -> dateTimeManagerFactory()
      25 -> cmRegistrarParams()
      26 -> sendOnLabel()
      27 -> Ga4DeepLinkHelper()
      28 -> integerOne()
      else -> Ga4AdultHelper()
    }

  /**
   * Holds the single Int 4 as its only parameter.
   */
  private fun defaultIntParams(): ParametersHolder =
    parametersOf(4)


  /**
   * The parameter is a fixed string literal, not read from a class constant as in
   * channelViewModelParams.
   */
  private fun commentFragmentParams(): ParametersHolder =
    parametersOf("EtCommentFragment")

  private fun channelViewModelParams(): ParametersHolder =
    parametersOf(ChannelViewModel.logTag)

  private fun launcherViewModelParams(): ParametersHolder =
    parametersOf("LauncherViewModel")

  private fun searchPagerViewModelParams(): ParametersHolder =
    parametersOf(SearchPagerViewModel.TAG)

  private fun seeAllViewModelParams(): ParametersHolder =
    parametersOf("SeeAllViewModel")

  private fun cmRegistrarParams(): ParametersHolder =
    parametersOf(CMRegistrar.TAG)

  // benefit store index -> drawable
  private fun benefitStoreImages(): HashMap<Int, Int> =
    hashMapOf(
      0 to R.drawable.main_benefit_store_etmall_free,
      1 to R.drawable.main_benefit_store_etmall_sale
    )

  /**
   * Builds a new two-element list, 1 then 2, on every call.
   */
  private fun defaultIntegerList(): List<Int> =
    listOf(1, 2)

  /**
   * The pattern string is passed to DateTimeManager unchanged.
   */
  private fun dateTimeManagerFactory(): DateTimeManager =
    DateTimeManager("HH:mm:ss:SSS")

  /**
   * Returns the same literal label text on each call.
   */
  private fun sendOnLabel(): String =
    "[Send: ON]"

  /**
   * Returned boxed as Any?, since invoke is typed () -> Any?; integerOne hands it back typed as
   * Int.
   */
  private fun integerOne(): Int =
    1

  /**
   * Each kind from 0 through 29 is bound to exactly one val here.
   */
  companion object {
    /**
     * Each entry is this factory for one kind, typed as the value that kind builds, so it can be
     * handed on where a `() -> T` is expected (a lazy initializer, Koin's parameters).
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> kind(kind: Int): () -> T = KoinDefinitionFactory(kind) as () -> T

    /**
     * The cast in kind never checks T, so a wrong type here fails only later, where the caller
     * uses the result as that type. For instance, declaring kind(4) as () -> Ga4WidgetHelper would
     * compile and then throw ClassCastException on use.
     */
    val ga4SubscriptionHelperFactory: () -> Ga4SubscriptionHelper = kind(0)
    val ga4WidgetHelperFactory: () -> Ga4WidgetHelper = kind(1)
    val ga4WidgetSettingHelperFactory: () -> Ga4WidgetSettingHelper = kind(2)
    val ga4BarcodeHelperFactory: () -> Ga4BarcodeHelper = kind(3)
    val liveTimerHelperFactory: () -> LiveTimerHelper = kind(4)
    val ga4BookmarkHelperFactory: () -> Ga4BookmarkHelper = kind(5)
    val ga4CampaignHelperFactory: () -> Ga4CampaignHelper = kind(6)
    val ga4ChannelPagerHelperFactory: () -> Ga4ChannelPagerHelper = kind(7)
    val ga4CommentHelperFactory: () -> Ga4CommentHelper = kind(8)
    val commentFragmentParams: () -> ParametersHolder = kind(9)
    val ga4HoroscopeChannelHelperFactory: () -> Ga4HoroscopeChannelHelper = kind(10)
    val ga4HoroscopeScreenShotHelperFactory: () -> Ga4HoroscopeScreenShotHelper = kind(11)
    val ga4LiveHelperFactory: () -> Ga4LiveHelper = kind(12)
    val ga4LivePlayerBodyHelperFactory: () -> Ga4LivePlayerBodyHelper = kind(13)
    val ga4SubcategoryHelperFactory: () -> Ga4SubcategoryHelper = kind(14)
    val ga4CEventChannelHelperFactory: () -> Ga4CEventChannelHelper = kind(15)
    val channelViewModelParams: () -> ParametersHolder = kind(16)
    val launcherViewModelParams: () -> ParametersHolder = kind(17)
    val defaultIntParams: () -> ParametersHolder = kind(18)
    val searchPagerViewModelParams: () -> ParametersHolder = kind(19)
    val seeAllViewModelParams: () -> ParametersHolder = kind(20)
    val benefitStoreImages: () -> HashMap<Int, Int> = kind(21)
    val ga4EmiBannerHelperFactory: () -> Ga4EmiBannerHelper = kind(22)
    val defaultIntegerList: () -> List<Int> = kind(23)
    val dateTimeManagerFactory: () -> DateTimeManager = kind(24)
    /**
     * Kind 25 is declared last, below, so the numbers here jump from 24 to 26.
     */
    val sendOnLabel: () -> String = kind(26)
    val ga4DeepLinkHelperFactory: () -> Ga4DeepLinkHelper = kind(27)
    val integerOne: () -> Int = kind(28)
    val ga4AdultHelperFactory: () -> Ga4AdultHelper = kind(29)
    /**
     * Pairs with kind 25, cmRegistrarParams; the order of these declarations does not affect which
     * kind each value carries.
     */
    val cmRegistrarParams: () -> ParametersHolder = kind(25)
  }
}
