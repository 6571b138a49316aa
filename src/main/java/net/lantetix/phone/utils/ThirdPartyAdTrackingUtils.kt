package net.lantetix.phone.utils

import android.app.Activity
import android.content.Context
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView

/**
 * 第三方廣商監測工具: 建立監測用的 webView 以及 list-ad 曝光監測
 */
object ThirdPartyAdTrackingUtils {

    /**
     * 建立一個用於處理第三方廣商監測的 webView
     */
    fun createThirdPartyWebView(context: Context): EtThirdPartyWebView? {
        // Construction failure is logged and returns null, so callers must handle a missing
        // webView.
        return try {
            EtThirdPartyWebView(context)
        } catch (e: Exception) {
            EtNonFatalLog.log048_CreateWebViewFailed(e)
            null
        }
    }

    /**
     * 對列表廣告送出曝光監測, impressionUrl 或 thirdPartyCode 為空白時記錄 non-fatal log
     */
    fun hitListAdPv(activity: Activity?, hitPvApiModel: IHitPvApiModel, adList: List<AdBean>?) {
        // With a null activity or no such view, thirdPartyCode is skipped silently but still
        // counted as sent.
        val thirdPartyAdWebView = activity?.findViewById<EtThirdPartyWebView?>(R.id.third_party_ad_webview)

        adList?.forEach { adBean ->
            val impressionUrl = adBean.impressionUrl
            val thirdPartyCode = adBean.thirdPartyCode

            // Counts the two sources still unsent; any blank one leaves it above 0 and logs both
            // values.
            var hitFlag = 2

            impressionUrl.takeUnless { it.isBlank() }?.let { url ->
                hitPvApiModel.hitListAd(url)
                hitFlag--
            }

            thirdPartyCode.takeUnless { it.isBlank() }?.let { dfpListAdSrc ->
                thirdPartyAdWebView?.trackAd(5, dfpListAdSrc)
                hitFlag--
            }

            if (hitFlag != 0) {
                EtNonFatalLog.log072_InvalidListAdUrl(
                    Exception("impressionUrl:${impressionUrl}, thirdPartyCode:${thirdPartyCode}")
                )
            }
        }
    }

    /**
     * The user's answer to the weather card's location-share explanation. No ad tracker of this
     * flavor counts it (the API list names no address for it), so nothing is sent.
     */
    fun hitLocationSharePermCancellationPV() = Unit

    /** See [hitLocationSharePermCancellationPV]. */
    fun hitLocationSharePermAllowPV() = Unit
}
