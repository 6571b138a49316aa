/*
 * Requests cover ads by numeric type, holding one ad URL per type, and publishes results to
 * coverAd or resumeAd. requestCoverAds filters, sorts and de-duplicates the requested types by
 * URL, then subscribes to the repository. While that request runs, loadingState is 1, and it
 * becomes 2 on success or error. Type 3 is requested only after setAd2Enable(true), and its URL
 * stays blank until setAd2Data gives one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.util.SparseArray
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.repositories.ICoverAdRepository
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
class CoverAdViewModel(
    internal val logTag: String
) : ViewModel(), ICoverAdViewModel, KoinComponent {

    private val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("CoverAdViewModel")

    private val coverAdRepository: ICoverAdRepository by inject {
        parametersOf(logTag)
    }

    /**
     * Receives every result that is not type 2, including null when a request fails.
     */
    override val coverAd = MutableLiveData<AdBean>()

    override val resumeAd = MutableLiveData<AdBean>()

    // 0: initial, 1: requesting, 2: result delivered
    override val loadingState = MutableLiveData<Int>()

    // ad type -> ad url
    private val adUrls = SparseArray<String>(4)

    /**
     * Only setAd2Enable changes this; setAd2Data does not enable type 3.
     */
    private var ad2Enabled = false

    /**
     * Holds only the latest subscription, and onCleared disposes it; an earlier one is replaced
     * without disposal.
     */
    private var disposable: Disposable? = null

    init {
        val appData: IEtAppData = get()
        // Types 1 and 2 share the launch ad URL, so one request serves both.
        adUrls.put(1, appData.configBean.launchAd)
        adUrls.put(2, appData.configBean.launchAd)
        adUrls.put(3, "")
        adUrls.put(4, appData.configBean.newsPageAd)
        loadingState.value = 0
    }

    /**
     * A null ad has a null adType, so it goes to coverAd; loadingState becomes 2 in both branches.
     */
    internal fun updateCoverAd(ad: AdBean?) {
        log.d("[$logTag][updateCoverAd] ${ad?.adType}")
        // type 2 is the ad shown on resume
        if (ad?.adType == 2) {
            resumeAd.value = ad
        } else {
            coverAd.value = ad
        }
        loadingState.value = 2
    }

    override fun getAdUrl(adType: Int): String {
        return adUrls[adType]
    }

    override fun getCoverAdByType(adType: Int): AdBean? {
        return coverAdRepository.getCoverAdByType(adType)
    }

    override fun isAd2Enable(): Boolean {
        return ad2Enabled
    }

    override fun markAd(adType: Int) {
        coverAdRepository.markAd(adType, adUrls[adType])
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * Example: types [2, 1], type 3 disabled, both launch URLs "u", and the repository allows
     * both. Sorted gives [1, 2]; type 1 adds (1, "u") and type 2 is skipped for the same URL.
     */
    override fun requestCoverAds(adTypes: List<Int>) {
        val stopAdRequest = EtAppController.isCoverAdDisabled()
        if (stopAdRequest) {
            log.d("[requestCoverAds] Cover$adTypes was/were disabled by develop setting!!!")
            return
        }
        val requestList = mutableListOf<ICoverAdRepository.AdRequest>()
        // Type 3 passes only when enabled; the repository decides per type and URL whether a query
        // is due.
        val sortType = adTypes.filter {
            (3 != it || isAd2Enable()) && coverAdRepository.needQueryAd(it, adUrls[it])
        }.sorted()
        for (type in sortType) {
            // skip types whose url is already requested
            if (requestList.none {
                adUrls[type] == it.url
            }) {
                // Blank URLs, such as type 3 before setAd2Data, are never requested.
                val url = adUrls[type].takeUnless {
                    it.isBlank()
                }
                url?.let {
                    requestList.add(ICoverAdRepository.AdRequest(type, it))
                }
            }
        }
        log.d("[$logTag][requestCoverAds] request types: $adTypes, result: $requestList")
        // With an empty list, loadingState keeps its previous value.
        if (requestList.isNotEmpty()) {
            loadingState.value = 1
            disposable = coverAdRepository.getCoverAd(requestList)
                .subscribe({ ad ->
                    updateCoverAd(ad)
                }, {
                    // Any error is reported as a null ad, so observers still see loadingState move
                    // to 2.
                    updateCoverAd(null)
                })
        }
    }

    override fun requestResumeAd() {
        requestCoverAds(listOf<Int>(2))
    }

    override fun resetAd(adType: Int) {
        coverAdRepository.resetAd(adType)
    }

    /**
     * The URL and interval are stored even when type 3 is disabled, so they apply once it is
     * enabled.
     */
    override fun setAd2Data(url: String, interval: Long) {
        adUrls.put(3, url)
        coverAdRepository.ad2Interval = interval
        if (!isAd2Enable()) {
            log.w("[setAd2Data] ad2 is not enable")
        }
    }

    override fun setAd2Enable(enable: Boolean) {
        ad2Enabled = enable
    }
}
