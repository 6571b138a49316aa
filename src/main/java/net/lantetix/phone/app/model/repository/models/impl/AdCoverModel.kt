/*
 * Tracks when cover ads were shown and decides whether another should be requested, keyed by ad
 * type. markAd records a showing: launch and resume ads set a shown flag, launch and AD2 ads store
 * the current time under the board id parsed from the URL, and news-page ads advance a counter
 * that wraps at the configured interval. needQueryAd reads the same preference values back, so a
 * type is queried again only after enough time has passed or the counter has wrapped. resetAd
 * removes the flag or counter so the cycle starts over. All three methods share coverAdPref, which
 * is built on first use.
 */
package net.lantetix.phone.app.model.repository.models.impl

import java.util.Calendar

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.app.model.repository.models.IAdCoverModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.utils.EtCoverAdUtils

import oh.CoverAdPrefFactory

import org.koin.core.component.inject

/**
 * 蓋版廣告 Model 的實作
 */
class AdCoverModel(logTag: String) : BaseModel(logTag), IAdCoverModel {
    private val appData: IEtAppData by inject()

    private val coverAdPref: IEtBasePreference.ICoverAdPref by lazy(CoverAdPrefFactory(this))

    override fun markAd(adType: Int, adUrl: String) {
        val adId = EtCoverAdUtils.parseBoardId(adUrl)
        when (adType) {
            EtConst.AD_TYPE_LAUNCH, EtConst.AD_TYPE_RESUME -> {
                coverAdPref.launchAdShow = true
                // Only a launch ad stamps the time under its board id; a resume ad just sets the
                // shared flag.
                if (adType == EtConst.AD_TYPE_LAUNCH && adId != null) {
                    coverAdPref.editor.writeLong(adId, Calendar.getInstance().timeInMillis)
                }
            }
            EtConst.AD_TYPE_AD2 -> {
                if (adId == null) return
                val now = Calendar.getInstance().timeInMillis
                coverAdPref.editor.writeLong(adId, now)
            }
            EtConst.AD_TYPE_NEWS_PAGE -> {
                val interval = appData.getConfigBean().newsPageAdInterval
                // A zero or negative interval turns counting off, and it also keeps zero out of
                // the divisor of the modulo below.
                if (interval <= 0) return

                // With interval 3 the counter goes 0, 1, 2, 0; needQueryAd is true only at 0, so
                // one page in three shows the ad.
                val count = (coverAdPref.newsPageAd + 1) % interval
                coverAdPref.newsPageAd = count
            }
        }
    }

    override fun needQueryAd(adType: Int, adUrl: String, ad2Interval: Long): Boolean {
        // An empty URL never triggers a query, whatever the type.
        if (adUrl.isEmpty()) return false

        return when (adType) {
            EtConst.AD_TYPE_LAUNCH -> !coverAdPref.launchAdShow
            EtConst.AD_TYPE_RESUME -> {
                val now = Calendar.getInstance().timeInMillis
                // A stored value of another type makes the read throw, so the key is dropped and 0
                // is used; the difference then equals the current epoch time, which exceeds any
                // interval smaller than that.
                val pausedTime = try {
                    coverAdPref.appPausedTime
                } catch (e: ClassCastException) {
                    coverAdPref.editor.remove("key_app_paused_time")
                    0L
                }

                now - pausedTime > appData.getConfigBean().launchAdTimeInterval
            }
            EtConst.AD_TYPE_AD2 -> {
                val adId = EtCoverAdUtils.parseBoardId(adUrl)
                val now = Calendar.getInstance().timeInMillis
                val lastAdCalendar = if (adId != null) {
                    try {
                        coverAdPref.editor.readLong(adId, 0L)
                    } catch (e: ClassCastException) {
                        coverAdPref.editor.remove(adId)
                        0L
                    }
                } else {
                    0L
                }

                val diffTime = (now - lastAdCalendar)
                // With ad2Interval 3600000 and a stamp from 1800000 ms ago, the result is false;
                // an unknown board id reads as 0 and gives true.
                val result = diffTime > ad2Interval

                etLog.d("蓋版廣告====================================")
                etLog.d("蓋版廣告 adBid: $adId")
                etLog.d("蓋版廣告 時間戳記 相減:$diffTime >> adCalendarTime")
                etLog.d("蓋版廣告 記錄的時間戳記:$lastAdCalendar >> ${adId}AD_time")
                etLog.d("蓋版廣告 時間間隔:${ad2Interval}ms")
                etLog.d("蓋版廣告====================================")

                result
            }
            EtConst.AD_TYPE_NEWS_PAGE -> {
                val interval = appData.getConfigBean().newsPageAdInterval
                val currentShowCount = coverAdPref.newsPageAd

                interval != 0 && currentShowCount % (interval) == 0
            }
            else -> false
        }
    }

    /**
     * Clearing the launch flag lets the next launch check return true again; AD2 has no branch
     * here, so its timestamps stay.
     */
    override fun resetAd(adType: Int) {
        when (adType) {
            EtConst.AD_TYPE_LAUNCH, EtConst.AD_TYPE_RESUME -> coverAdPref.editor.remove("key_launch_ad_show")
            EtConst.AD_TYPE_NEWS_PAGE -> coverAdPref.editor.remove("key_news_page_ad")
        }
    }
}
