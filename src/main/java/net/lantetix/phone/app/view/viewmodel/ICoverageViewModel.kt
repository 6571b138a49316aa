/*
 * Declares a coverage page view model that combines the base and loading-state contracts. It
 * exposes an adapter list and header info as LiveData, plus click handlers and refresh calls.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.CoverageHeaderInfoBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState
import net.lantetix.phone.common.adapterdata.AdapterData

interface ICoverageViewModel : IBaseViewModel, ILoadingStateViewModel {
    val list: LiveData<List<AdapterData>>
    val listAds: List<AdBean>
    val coverageHeaderInfo: LiveData<CoverageHeaderInfoBean>
    val haveReadIdModel: IHaveReadIdModel

    /**
     * Navigation is passed in: as a ToNextPage object here and as a plain lambda in onAdItemClick.
     */
    fun onCoverageClick(newsBean: CoverageNewsBean, toNextPage: ToNextPage)
    fun onAdItemClick(adBean: AdBean, toNextPage: (adBean: AdBean) -> Unit)
    /**
     * The list element type is nullable, so entries may be null.
     */
    fun refreshMoodCountList(list: List<NewsMoodCountState?>)
    fun refresh()

    /**
     * Two targets: a news page, given a coverage, its trimmed news list and an item position, or a
     * video page, given one VideoBean.
     */
    interface ToNextPage {
        fun toNewsPage(coverageBean: CoverageBean, trimmedNewsBeans: List<TrimmedNewsBean>, itemPosition: Int)
        fun toVideoPage(videoBean: VideoBean)
    }
}
