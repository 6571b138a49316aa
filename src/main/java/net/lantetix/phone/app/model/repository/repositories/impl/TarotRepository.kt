/*
 * A paged news repository for the tarot channel that also hands every extra-data member (weather,
 * ads, horoscope, live videos, coverage list, tarot card bean) on to an injected
 * IExtraDataRepository. fetchTarotData serves a TarotType from tarotDataCache when it is there;
 * otherwise it resolves the entry bean from cachedEntryBean or a getEntry call and flatMaps it
 * through TarotFetcher. loadTarotChoose and loadNews pick currentTarotType, and loadTarotResult
 * and currentQuestionList read the cache for that type, so they rely on one of those having run
 * first. requestNewsList builds a LiveData paged list whose boundary callback starts loadNews,
 * which zips tarot data, list ads and news focus and inserts the combined news into the database.
 * Card states reach the UI by writing tarotBean on the extra-data repository.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import app.repository.callbacks.NewsFocusCombiner
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import callbacks.NewsInsertErrorHandler
import callbacks.NewsInsertSuccessHandler
import app.repository.callbacks.TabMenuFirstLambda
import app.repository.callbacks.TarotAdsGetter
import app.repository.callbacks.TarotBeanGetter
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import mappers.TarotEntryFirstLambda
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TarotBean
import net.lantetix.phone.app.model.data.bean.TarotChooseCardBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.data.bean.TarotResultCardBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.api.ITarotApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ITarotRepository
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import transforms.transformSingThenLoading

/**
 * The base class is given fixed database arguments: the tarot channel type, the single-channel sub
 * menu and list id 0, which stays 0 until newsSource is set.
 */
class TarotRepository(
    internal val logTag: String,
    private val defaultTarotType: TarotType,
    private val pagedListConfig: PagedList.Config,
    private val extraDataRepository: IExtraDataRepository
) : PagedNewsRepositoryBase(
        logTag,
        IPagedNewsRepositoryBase.DbArgs(EtConst.CHS_TYPE_TAROT, EtConst.SUB_MENU_ID_SINGLE_CHANNEL, 0L),
        pagedListConfig
), ITarotRepository, IExtraDataRepository {

    companion object {
        /**
         * Every TarotType except Unselected; a random one is drawn from this list whenever
         * defaultTarotType is Unselected.
         */
        private val selectableTypes: List<TarotType> = TarotType.values().filter { it != TarotType.Unselected }
    }

    /**
     * Tarot data held per TarotType. fetchTarotData checks it when it is called, not when the
     * returned Single is subscribed.
     */
    internal val tarotDataCache: MutableMap<TarotType, TarotData> = hashMapOf()
    internal var cachedEntryBean: TarotEntryBean? = null
    /**
     * Starts as the default and may still be Unselected until loadTarotChoose or loadNews assigns
     * it. While it is Unselected, lookups in the cache for it come back empty.
     */
    private var currentTarotType: TarotType = defaultTarotType
    private val stringRes: IEtStringRes by inject()
    /**
     * parametersOf(this) hands this repository to the Koin definition that builds the API model.
     */
    internal val tarotApiModel: ITarotApiModel by inject { parametersOf(this) }
    private val newsApiModel: INewsApiModel by inject { parametersOf(this) }

    init {
        // Installs tarot-specific widget and ad getters on the base class's sort model, each built
        // around this repository.
        dataSortModel.widgetGetter = TarotBeanGetter(this)
        dataSortModel.adListGetter = TarotAdsGetter(this)
        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                if (responseState.value !is PagedLoading) { // doesn't sync while the repository is loading
                    // The adapter data is synced before listeners are notified, so they see the
                    // updated data.
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    override var newsSource: SingleChannelBean? = null
        set(value) {
            field = value
            // A null source resets the list id to 0.
            setListId(value?.id ?: 0L)
        }

    override fun loadTarotChoose(): Single<TarotData> {
        // set active tarot type
        currentTarotType = if (defaultTarotType == TarotType.Unselected) {
            // With no default type, each call may land on a different type, for example Love now
            // and Career on the next call.
            selectableTypes.random()
        } else {
            defaultTarotType
        }
        return fetchTarotData(currentTarotType)
            .doOnSuccess { setTarotChooseCardBean(it) }
            .doOnError { setTarotChooseCardBean(TarotData.ERROR) }
    }

    override fun loadTarotResult() {
        // get tarot entry object
        val tarotEntry = cachedEntryBean ?: return
        // get data
        val tarotData = tarotDataCache[currentTarotType]
        // get reading result list
        val readingList = tarotData?.resultList
        if (readingList == null) {
            EtLog.d(logTag, "[loadTarotResult] resultList is null , type :$currentTarotType")
            return
        }
        // pick a reading entity
        val tarotResult = readingList.random()
        // Publishes one random reading from the current type's list together with the entry bean.
        extraDataRepository.tarotBean = TarotResultCardBean(tarotResult, tarotEntry)
    }

    override fun updatePickerText(text: String) {
        // Always a non-error card with the standard description and the caller's picker text.
        extraDataRepository.tarotBean = TarotChooseCardBean(
                false,
                stringRes.toString(R.string.tarot_description),
                text
        )
    }

    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        // askLoadData runs before the listing is built.
        askLoadData()
        val boundaryCallback: PagedList.BoundaryCallback<IAdapterData> = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onZeroItemsLoaded() {
                // Loads news only when the list is empty and checkAndLoadData returns true.
                checkAndLoadData()
                        .takeIf { it }
                        ?.let { loadNews() }
            }
        }
        return PagedListing(
                pagedList = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
                        .setBoundaryCallback(boundaryCallback)
                        .build(),
                responseState = responseState,
                dataLoadState = dataLoadState,
                cancel = { cancelLoading() }
        )
    }

    override fun checkWeatherShowing() {
        extraDataRepository.checkWeatherShowing()
    }

    override val config: ExtraDataConfigBean
        get() = extraDataRepository.config

    override val currentQuestionList: List<String>
        get() = tarotDataCache[currentTarotType]?.questionList ?: listOf()

    private fun loadNews() {
        // Posting PagedLoading first makes the invalidate listener skip its sync until the state
        // changes.
        responseState.postValue(PagedLoading(true))
        currentTarotType = if (defaultTarotType == TarotType.Unselected) {
            selectableTypes.random()
        } else {
            defaultTarotType
        }
        // zip emits only if all three sources succeed, so the combined result reaches
        // handleNewsData only when every source succeeds; any failure goes to the error handler.
        Single.zip(
                transformSingThenLoading(24, fetchTarotData(currentTarotType)),
                transformSingThenLoading(25, requestListAdById(newsSource?.id ?: 0L)),
                transformSingThenLoading(26, newsApiModel.rx().getNewsFocusRx(newsSource?.id ?: 0L, newsSource?.url ?: "")),
                NewsFocusCombiner(TarotAdsMerger(this), 0)
        ).async().subscribeBy(
                onError = NewsInsertErrorHandler(this, true),
                onSuccess = { handleNewsData(true, it as NewsFocusBean) }
        ).also { loadDataDisposable = it }
    }

    private fun handleNewsData(isRefresh: Boolean, newsFocus: NewsFocusBean) {
        // Disposes any insert still running, so only the latest result is written.
        insertDisposable?.dispose()
        // an empty news list is stored as a single placeholder item
        val newsList = if (newsFocus.news.isEmpty()) {
            listOf(NewsItemBean(1, -100L, "", "", false, false, 0L, emptyList(), -1))
        } else {
            newsFocus.news
        }
        // mapper turns each item into a ListNewsEntity; success and failure go to the shared
        // insert handlers.
        insertDisposable = insertNewsToDb(newsList, this::mapper)
                .subscribeBy(NewsInsertErrorHandler(this, isRefresh), NewsInsertSuccessHandler(this, isRefresh))
    }

    /**
     * Adapts the row arguments that insertNewsToDb supplies to the toListNewsEntity extension.
     */
    private fun mapper(bean: NewsItemBean, index: Int, listId: Long, time: Long, updateTime: Long, type: Int): ListNewsEntity {
        return bean.toListNewsEntity(index, listId, time, updateTime, type)
    }

    private fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        // The base class's own cancellation runs after both subscriptions are disposed.
        cancelLoadData()
    }

    // first is the result url, second is the question url
    internal fun getTarotUrlPair(tarotType: TarotType, entryBean: TarotEntryBean) = when (tarotType) {
        TarotType.Love -> Pair(entryBean.loveResultUrl, entryBean.loveQuestionUrl)
        TarotType.Relationship -> Pair(entryBean.relationshipResultUrl, entryBean.relationshipQuestionUrl)
        TarotType.Career -> Pair(entryBean.careerResultUrl, entryBean.careerQuestionUrl)
        else -> {
            // Any other type, Unselected included, logs an error and yields two empty URLs.
            EtLog.e(logTag, "[getTarotUrlPair] Unknown tarot type: $tarotType")
            Pair("", "")
        }
    }

    internal fun setTarotChooseCardBean(tarotData: TarotData) {
        // Picker text is shown only when questions exist and a fixed default type is set. For
        // ERROR the question list is empty, so the text is "".
        val pickerText = if (tarotData.questionList.isNotEmpty() && defaultTarotType != TarotType.Unselected) {
            stringRes.toString(R.string.tarot_picker_default_text)
        } else {
            ""
        }
        // This is data-class equality, so any TarotData whose two lists are both empty equals
        // ERROR and gets the failure card, not only the sentinel itself.
        if (tarotData == TarotData.ERROR) {
            extraDataRepository.tarotBean = TarotChooseCardBean(
                    true,
                    stringRes.toString(R.string.tarot_failed_message),
                    pickerText
            )
        } else {
            // The checks run in order: an Unselected default wins over an empty question list, and
            // the standard description is used only when neither applies.
            val descriptionRes = when {
                defaultTarotType == TarotType.Unselected -> R.string.tarot_description_unselected
                tarotData.questionList.isEmpty() -> R.string.tarot_description_picker_not_found
                else -> R.string.tarot_description
            }
            extraDataRepository.tarotBean = TarotChooseCardBean(
                    tarotData.resultList.isEmpty(),
                    stringRes.toString(descriptionRes),
                    pickerText
            )
        }
    }

    override val tabBean: Single<TabBean>
        get() = tarotApiModel.getTabMenuBean().map(TabMenuFirstLambda)

    override var tarotBean: TarotBean?
        get() = extraDataRepository.tarotBean
        set(value) {
            extraDataRepository.tarotBean = value
        }

    override fun requestSuddenlyLive(): Single<List<VideoBean>> {
        // This and the members below pass calls and values straight to extraDataRepository.
        return extraDataRepository.requestSuddenlyLive()
    }

    override fun requestCoverageList(): Single<List<CoverageListBean>> {
        return extraDataRepository.requestCoverageList()
    }

    override fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>> {
        return extraDataRepository.getHoroscopeFromCacheOrServer(type, url)
    }

    override var horoscopeChannel: HoroscopeChannelBean?
        get() {
            return extraDataRepository.horoscopeChannel
        }
        set(bean) {
            extraDataRepository.horoscopeChannel = bean
        }

    override fun requestListAd(): Single<List<AdBean>> {
        return extraDataRepository.requestListAd()
    }

    override fun requestListAdById(id: Long): Single<List<AdBean>> {
        return extraDataRepository.requestListAdById(id)
    }

    override fun refreshWeekWeatherByCity(city: String): Single<List<DailyWeatherBean>> {
        return extraDataRepository.refreshWeekWeatherByCity(city)
    }

    override fun refreshWeekWeatherFromCache(): Single<List<DailyWeatherBean>> {
        return extraDataRepository.refreshWeekWeatherFromCache()
    }

    override fun refreshDailyWeather(): Single<DailyWeatherBean> {
        return extraDataRepository.refreshDailyWeather()
    }

    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) {
        extraDataRepository.getWeatherCity(callback)
    }

    override var dailyWeatherBean: DailyWeatherBean?
        get() = extraDataRepository.dailyWeatherBean
        set(value) {
            extraDataRepository.dailyWeatherBean = value
        }
    override var weekWeatherBean: AdapterDataListBean?
        get() = extraDataRepository.weekWeatherBean
        set(value) {
            extraDataRepository.weekWeatherBean = value
        }

    override var suddenlyLive: List<VideoBean>?
        get() = extraDataRepository.suddenlyLive
        set(value) {
            extraDataRepository.suddenlyLive = value
        }
    override var coverageList: List<CoverageListBean>?
        get() = extraDataRepository.coverageList
        set(value) {
            extraDataRepository.coverageList = value

        }
    override var listAds: List<AdBean>?
        get() = extraDataRepository.listAds
        set(value) {
            extraDataRepository.listAds = value
        }

    override fun setInvalidateListener(listener: IExtraDataRepository.IOnInvalidateListener?) {
        // Forwards the listener to extraDataRepository, the same call the init block makes with
        // its own listener.
        extraDataRepository.setInvalidateListener(listener)
    }

    override fun requestDailyWeather(): Single<DailyWeatherBean> {
        return extraDataRepository.requestDailyWeather()
    }

    override fun requestWeekWeather(): Single<List<DailyWeatherBean>> {
        return extraDataRepository.requestWeekWeather()
    }

    private fun fetchTarotData(tarotType: TarotType): Single<TarotData> {
        // Example: if Career is cached, its data is emitted at once. Otherwise the entry comes
        // from cachedEntryBean or from getEntry mapped through TarotEntryFirstLambda, and
        // TarotFetcher turns it into the data for Career.
        return tarotDataCache[tarotType]?.let { Single.just(it) } ?: run {
            val tarotEntrySource = cachedEntryBean?.let { Single.just(it) }
                ?: tarotApiModel.getEntry().map(
                    TarotEntryFirstLambda(this)
                )
            tarotEntrySource.flatMap(
                TarotFetcher(
                    this,
                    tarotType
                )
            )
        }
    }

    /**
     * Readings and question texts for one tarot type.
     */
    data class TarotData(val resultList: List<TarotResultBean>, val questionList: List<String>) {
        companion object {
            /**
             * The failure sentinel, with both lists empty.
             */
            val ERROR: TarotData = TarotData(listOf(), listOf())
        }
    }
}
