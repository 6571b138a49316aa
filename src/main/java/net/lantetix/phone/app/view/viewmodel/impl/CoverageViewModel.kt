package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.CoverageHeaderInfoBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toHeadInfo
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.model.data.bean.toVideo
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState
import net.lantetix.phone.app.view.viewmodel.ICoverageViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A ViewModel for [ICoverageViewModel]
 *
 * @property coverage Coverage data bean.
 * @property etLog Logger.
 * @property coverageHeaderInfoBean The coverage header bean.
 * @property adapterDataList List of RecyclerviewAdapter data.
 * @property loadingState LiveData for the loading state of the page.
 * @property coverageRepository A Repository of Coverage data.
 * @property url Url of current coverage api.
 * @property disposables A disposable container.
 *
 * @param bundle A Bundle for ViewModel initializing.
 * */
class CoverageViewModel(bundle: Bundle) : ViewModel(), ICoverageViewModel {

    /**
     * Replaced whenever a fresh coverage arrives and whenever mood counts change, so clicks and
     * mood updates always work from the newest copy.
     */
    internal var coverage: CoverageBean
    internal val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("CoverageViewModel")

    // reference to coverage repository
    private val coverageRepository: ICoverageRepository by inject { parametersOf(this) }

    // data for coverage header
    override val coverageHeaderInfo: LiveData<CoverageHeaderInfoBean>
        get() = coverageHeaderInfoBean
    internal val coverageHeaderInfoBean = MutableLiveData<CoverageHeaderInfoBean>()

    // data for coverage detail page
    internal val adapterDataList = MutableLiveData<List<AdapterData>>()
    override val list: LiveData<List<AdapterData>>
        get() = adapterDataList
    override val haveReadIdModel: IHaveReadIdModel
        get() = coverageRepository.haveReadIdModel

    // loading state of the whole page
    override val loadingState = MutableLiveData<Int>()
    private val url: String

    // disposable container
    private var disposables = CompositeDisposable()

    // cached news list with only the news ids and types
    private var trimmedNewsList: List<TrimmedNewsBean>? = null

    /**
     * With no CoverageBean in the bundle, a default-constructed CoverageRespVo is converted
     * instead, so coverage is never null.
     */
    init {
        coverage = bundle.getParcelable<CoverageBean>("net.lantetix.ETstar.CoverageBean")
            ?: CoverageRespVo().toCoverage()
        url = bundle.getString(
            "net.lantetix.ETstar.Url",
            ""
        )
        // The header is shown from the bundle data right away, before refresh() loads anything.
        coverageHeaderInfoBean.value = coverage.toHeadInfo()
    }

    /** Returns a news list only include the news id and news type. */
    private val trimmedList: List<TrimmedNewsBean>
        get() {
            // Filled lazily from the repository on first use. refresh() resets it to null so the
            // next click fetches it again, and refreshMoodCountList rebuilds it from the news.
            return trimmedNewsList
                ?: coverageRepository.trimmedList.also {
                    trimmedNewsList = it
                }
        }

    /**
     * Returns the ad list of the coverage.
     */
    override val listAds: List<AdBean>
        get() = coverageRepository.adList

    /**
     * Call when any item of the coverage news list has been clicked. Can dispatch the
     * [CoverageNewsBean]
     *
     * @param newsBean The coverage news bean.
     * @param toNextPage Callbacks for jump to the next page.
     */
    override fun onCoverageClick(newsBean: CoverageNewsBean, toNextPage: ICoverageViewModel.ToNextPage) {
        // Any dataType other than 1 or 2 is ignored.
        when (newsBean.dataType) {
            // for news
            1 -> {
                // Read once into a local so the list handed to the next page and the position
                // looked up in it come from the same list.
                val tempTrimmedList = trimmedList
                toNextPage.toNewsPage(
                    coverage,
                    tempTrimmedList,
                    coverageRepository.findPositionInList(tempTrimmedList, newsBean.id, newsBean.type)
                )
            }

            // for the videos
            2 -> {
                toNextPage.toVideoPage(newsBean.toVideo())
            }
        }
    }

    /**
     * Pair to [onResume].
     */
    override fun onPause(owner: LifecycleOwner) {
        // stop the tasks if it is still running
        coverageRepository.clearHaveReadTasks()

        super<ICoverageViewModel>.onPause(owner)
    }

    /**
     * Call when the lifecycle of page is being resumed.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // refresh have read state
        coverageRepository.refreshHaveRead()
    }

    /**
     * Call when a ad item of the coverage news list has been clicked.
     *
     * @param adBean The ad data.
     * @param toNextPage For navigating to next page.
     */
    override fun onAdItemClick(adBean: AdBean, toNextPage: (AdBean) -> Unit) {
        toNextPage(
            adBean
        )
    }

    /**
     * Reloads the coverage and its news list.
     */
    override fun refresh() {
        // 1 means loading. It only becomes 2 once the news list has been delivered.
        loadingState.value = 1

        // stop current task if it is still running
        disposables.clear()

        // re-Load the coverage detail page
        val coverageSingle = coverageRepository
            .getCoverage(
                url,
                coverage.id,
            ).cache()

        // cache() lets this header subscription and the single passed to getCoverageNews share one
        // request and its result, instead of each starting a new one.
        val disposableOne = coverageSingle.subscribeBy(
            onSuccess = {
                coverageHeaderInfoBean.value = it.toHeadInfo()
            },
            onError = {
                etLog.e("Load coverage failed! ${it.message}")
            },
        )

        val disposableTwo = coverageRepository
            .getCoverageNews(
                url,
                coverage.id,
                coverageSingle
            )
            .subscribe({ news ->
                coverage = coverage.copy(news = news.map { it as CoverageNewsBean })
                // coverage is updated before the adapter list, so later clicks use the entries
                // that are now on screen.
                adapterDataList.value = news
                loadingState.value = 2
            }, {
                etLog.e("Load coverage news failed! ${it.message}")
                loadingState.value = 2
            })

        // clear() above keeps the container usable for these new subscriptions. dispose() is saved
        // for onCleared.
        disposables.addAll(
            disposableOne,
            disposableTwo,
        )

        // the old list is not current and must be reset
        this.trimmedNewsList = null
    }

    /**
     * Only touches the mood count lists of the coverage data and the recyclerview data and
     * replaces the origin data.
     *
     * @param list The mood count states.
     */
    override fun refreshMoodCountList(list: List<NewsMoodCountState?>) {
        // Tracks whether any state matched, so the LiveData is not reposted when nothing changed.
        var changed = false
        val news = coverage.news.map {
            // If several states share an id, the first one in the list wins.
            val moodCountList = list.find { state -> state?.id == it.id }
                ?.moodCountList
            if (moodCountList != null) {
                changed = true
                it.copy(reactionList = moodCountList)
            } else it
        }

        if (changed) {
            coverage = coverage.copy(news = news)
            // Rebuilt from the same news list so the positions used by onCoverageClick stay in
            // step with the adapter data.
            trimmedNewsList = news.toTrimmedNewsList()

            // if data has been changed, dispatch to the recyclerview
            adapterDataList.value = news
        }
    }

    /**
     * Call when the viewModel has been destroyed.
     */
    override fun onCleared() {
        super.onCleared()

        // dispose() rather than clear() because this container is never reused after the ViewModel
        // is cleared.
        disposables.dispose()
        coverageRepository.destroy()
    }
}
