package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.AdBean

/**
 * Cover ads of a screen. Ad types: 1 and 2 launch (2 shown on resume), 3 ad2 of a channel, 4 news
 * page.
 */
interface ICoverAdViewModel : ILoadingStateViewModel {
    val coverAd: LiveData<AdBean>
    val resumeAd: LiveData<AdBean>

    fun getAdUrl(adType: Int): String
    fun getCoverAdByType(adType: Int): AdBean?
    fun isAd2Enable(): Boolean
    fun setAd2Enable(enable: Boolean)
    fun setAd2Data(url: String, interval: Long)
    fun markAd(adType: Int)
    fun resetAd(adType: Int)
    fun requestCoverAds(adTypes: List<Int>)
    fun requestResumeAd()
}
