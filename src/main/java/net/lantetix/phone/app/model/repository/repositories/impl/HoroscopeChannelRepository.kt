/*
 * Serves a paged horoscope news list that is read from the local database and filled from the
 * network. requestNewsList builds a LiveData paged list over the database source. When that list
 * loads zero items and checkAndLoadData allows it, loadInitialData zips three requests: the
 * horoscope for the current type, the list ads and the focus news. It combines their results and
 * writes the news into the database. Two shared disposables, loadDataDisposable and
 * insertDisposable, track the running load and insert, and cancelLoading disposes both.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.repository.callbacks.HoroscopeChannelGetter
import app.repository.callbacks.HoroscopeCombineLambda
import app.repository.callbacks.HoroscopeListAdsProvider
import callbacks.InsertErrorHandler
import callbacks.InsertResultHandler
import helper.PathBuilder

class HoroscopeChannelRepository(
	tag: String,
	internal val entryBean: HoroscopeEntryBean,
	horoscopeStatus: HoroscopeStatus,
	private val pagedListConfig: PagedList.Config,
	private val extraDataRepository: IExtraDataRepository
) : PagedNewsRepositoryBase(tag, IPagedNewsRepositoryBase.DbArgs(EtConst.CHS_TYPE_HOROSCOPE, EtConst.SUB_MENU_ID_SINGLE_CHANNEL, 0L), pagedListConfig)
	, IHoroscopeChannelRepository
	, IExtraDataRepository by extraDataRepository {

	// Resolved lazily through Koin with tag as its parameter, so the API model is first created
	// inside loadInitialData.
	private val newsApiLazy: Lazy<INewsApiModel> = inject { parametersOf(tag) }

	// Read on every loadInitialData call to pick both the horoscope request type and its URL.
	override var horoscopeType: Int = 0

	// A type of 1 gives the week URL and 2 the month URL; any other value, such as 0 or 5, falls
	// back to the day URL.
	override fun getHoroscopeUrl(type: Int): String {
		return when (type) {
			1 -> entryBean.weekUrl
			2 -> entryBean.monthUrl
			else -> entryBean.dayUrl
		}
	}

	override var currentHoroscopeStatus: HoroscopeStatus = horoscopeStatus

	// The setter keeps the list id in step with the source, using 0L when it is set to null.
	override var newsSource: SingleChannelBean? = null
		set(value) {
			field = value
			setListId(value?.id ?: 0L)
		}


	// Any invalidation that arrives while responseState holds PagedLoading is ignored, so the
	// extra adapter data is not resynced during a load.
	init {
		with(dataSortModel) {
			adListGetter = HoroscopeListAdsProvider(this@HoroscopeChannelRepository)
			widgetGetter = HoroscopeChannelGetter(this@HoroscopeChannelRepository)
		}
		setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
			override fun onInvalidate() {
				if (responseState.value !is PagedLoading) {
					syncExtraAdapterData()
					notifyExtraAdapterDataChange()
				}
			}
		})
	}

	// Both subscriptions are disposed before cancelLoadData, so neither a pending request nor a
	// pending insert delivers a result after cancelling.
	private fun cancelLoading() {
		loadDataDisposable?.dispose()
		insertDisposable?.dispose()
		cancelLoadData()
	}

	// Disposing the earlier insert first means only the latest response is written to the
	// database.
	private fun handleHoroscopeResponse(isInitial: Boolean, bean: NewsFocusBean) {
		insertDisposable?.dispose()
		// An empty response is stored as a single placeholder item
		val news = if (bean.news.isEmpty()) {
			listOf(NewsItemBean(1, -100L, "", "", false, false, 0L, emptyList(), -1))
		} else {
			bean.news
		}
		insertDisposable = insertNewsToDb(news, ::mapper)
			.subscribeBy(
				InsertErrorHandler(this, isInitial),
				InsertResultHandler(this, isInitial)
			)
	}

	// Disposing the previous load stops two overlapping initial loads from both inserting, and a
	// null newsSource falls back to id 0L and an empty URL.
	private fun loadInitialData() {
		responseState.postValue(PagedLoading(true))
		loadDataDisposable?.dispose()
		val id = newsSource?.id ?: 0L
		val url = newsSource?.url ?: ""
		// zip emits only after all three sources succeed, and a failure in any one of them goes to
		// the error handler.
		val zipped = Single
			.zip(
				PathBuilder.wrap(
					12,
					getHoroscopeFromCacheOrServer(
						horoscopeType,
						getHoroscopeUrl(horoscopeType)
					)
				),
				PathBuilder.wrap(13, requestListAdById(id)),
				PathBuilder.wrap(14, newsApiLazy.value.rx().getNewsFocusRx(id, url)),
				Function3(HoroscopeCombineLambda(this))
			)
		loadDataDisposable = zipped
			.async()
			.subscribeBy(
				onError = InsertErrorHandler(this, true),
				onSuccess = { handleHoroscopeResponse(true, it) }
			)
	}

	// Adapts toListNewsEntity to the function shape insertNewsToDb takes, which is passed in as
	// ::mapper.
	private fun mapper(
		bean: NewsItemBean,
		position: Int,
		listId: Long,
		subId: Long,
		updateTime: Long,
		generalType: Int
	): ListNewsEntity {
		return bean.toListNewsEntity(position, listId, subId, updateTime, generalType)
	}

	override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
		askLoadData()
		val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
			// A network load starts only when the database yields no items, so cached rows are
			// shown without a request.
			override fun onZeroItemsLoaded() {
				if (checkAndLoadData()) {
					loadInitialData()
				}
			}
		}
		val data = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
			.setBoundaryCallback(boundaryCallback)
			.build()
		// The cancel lambda lets the caller stop both the network load and the database insert
		// through cancelLoading.
		return PagedListing(
			data,
			responseState,
			dataLoadState,
			{ cancelLoading() }
		)
	}
}
