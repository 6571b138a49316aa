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

/**
 * Each instance builds a new value for its kind on every invoke; kind 29 or any unmapped value
 * yields Ga4AdultHelper.
 */
@Suppress("SpellCheckingInspection")
internal class KoinDefinitionFactory(private val kind: Int) : () -> Any? {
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
      // Indices that build parameters or plain values sit among the helper indices, so renumbering
      // must be checked against every companion entry.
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
   * The constant 4 is the single parameter handed to the receiving definition.
   */
  private fun defaultIntParams(): ParametersHolder =
    parametersOf(4)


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

  private fun defaultIntegerList(): List<Int> =
    listOf(1, 2)

  /**
   * The pattern keeps milliseconds after the seconds, separated by colons.
   */
  private fun dateTimeManagerFactory(): DateTimeManager =
    DateTimeManager("HH:mm:ss:SSS")

  private fun sendOnLabel(): String =
    "[Send: ON]"

  /**
   * Returned boxed as Any through invoke.
   */
  private fun integerOne(): Int =
    1

  /**
   * Each entry must use the index that invoke maps to the matching value; declaration order does
   * not matter, as cmRegistrarParams at 25 shows.
   */
  companion object {
    val ga4SubscriptionHelperFactory = KoinDefinitionFactory(0)
    val ga4WidgetHelperFactory = KoinDefinitionFactory(1)
    val ga4WidgetSettingHelperFactory = KoinDefinitionFactory(2)
    val ga4BarcodeHelperFactory = KoinDefinitionFactory(3)
    val liveTimerHelperFactory = KoinDefinitionFactory(4)
    val ga4BookmarkHelperFactory = KoinDefinitionFactory(5)
    val ga4CampaignHelperFactory = KoinDefinitionFactory(6)
    val ga4ChannelPagerHelperFactory = KoinDefinitionFactory(7)
    val ga4CommentHelperFactory = KoinDefinitionFactory(8)
    val commentFragmentParams = KoinDefinitionFactory(9)
    val ga4HoroscopeChannelHelperFactory = KoinDefinitionFactory(10)
    val ga4HoroscopeScreenShotHelperFactory = KoinDefinitionFactory(11)
    val ga4LiveHelperFactory = KoinDefinitionFactory(12)
    val ga4LivePlayerBodyHelperFactory = KoinDefinitionFactory(13)
    val ga4SubcategoryHelperFactory = KoinDefinitionFactory(14)
    val ga4CEventChannelHelperFactory = KoinDefinitionFactory(15)
    val channelViewModelParams = KoinDefinitionFactory(16)
    val launcherViewModelParams = KoinDefinitionFactory(17)
    val defaultIntParams = KoinDefinitionFactory(18)
    val searchPagerViewModelParams = KoinDefinitionFactory(19)
    val seeAllViewModelParams = KoinDefinitionFactory(20)
    val benefitStoreImages = KoinDefinitionFactory(21)
    val ga4EmiBannerHelperFactory = KoinDefinitionFactory(22)
    val defaultIntegerList = KoinDefinitionFactory(23)
    val dateTimeManagerFactory = KoinDefinitionFactory(24)
    val sendOnLabel = KoinDefinitionFactory(26)
    val ga4DeepLinkHelperFactory = KoinDefinitionFactory(27)
    val integerOne = KoinDefinitionFactory(28)
    val ga4AdultHelperFactory = KoinDefinitionFactory(29)
    /**
     * Index 25 must stay tied to cmRegistrarParams in invoke.
     */
    val cmRegistrarParams = KoinDefinitionFactory(25)
  }
}
