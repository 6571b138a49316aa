package net.lantetix.phone.app.model.repository.models

/**
 * Records when each cover ad was shown, to decide whether it is due again.
 */
interface IAdCoverModel {
    fun markAd(adType: Int, adUrl: String)
    fun needQueryAd(adType: Int, adUrl: String, ad2Interval: Long): Boolean
    fun resetAd(adType: Int)
}
