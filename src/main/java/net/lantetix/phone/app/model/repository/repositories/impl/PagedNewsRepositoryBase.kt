/*
 * Base repository for one scope of cached news rows, where the scope is the chsType, subMenuId and
 * listId held in dbArgs, which every DAO query and write here reads. It builds a paged data source
 * that maps rows to adapter beans, appends rows after the scope's current highest position,
 * deletes the scope, and shifts a stored row position by the extra adapter items. The extra items
 * come from dataSortModel and are kept as a snapshot that getData returns.
 * notifyExtraAdapterDataChange refreshes that snapshot and then invalidates every registered
 * observer on an io thread.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.room.EmptyResultSetException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.datasource.AdapterDataSourceFactory
import net.lantetix.phone.app.model.datasource.IExtraAdapterDataSource
import net.lantetix.phone.app.model.repository.models.IEtDataSortModel
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.toBean
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Database 相關 paging repository 基底, 管理資料庫中不同區塊的dao
 */
abstract class PagedNewsRepositoryBase(
    TAG: String,
    dbArgs: IPagedNewsRepositoryBase.DbArgs,
    pagedListConfig: PagedList.Config
) : BaseRepository(TAG),
    IPagedNewsRepositoryBase {

    val responseState: MutableLiveData<PagedResponseState> = MutableLiveData()
    val dataLoadState: MutableLiveData<PagedDataLoadState> = MutableLiveData()
    var refreshState: MutableLiveData<PagedResponseState> = MutableLiveData()
    var subChannelsState: MutableLiveData<List<SubChannelBean>> = MutableLiveData()

    /**
     * Resolved lazily through Koin, passing this repository's TAG as the definition parameter.
     */
    val dataSortModel: IEtDataSortModel by inject { parametersOf(TAG) }
    internal val dao: ListNewsDao by inject()
    var loadDataDisposable: Disposable? = null
    var insertDisposable: Disposable? = null

    /**
     * One-shot load flag: askLoadData sets it, and checkAndLoadData clears it and reports whether
     * it was set.
     */
    private val loadRequested = AtomicBoolean(false)
    private val observers = ArrayList<IExtraAdapterDataSource.InvalidationObserver>()

    override fun release() {
        cancelLoadData()
    }

    /**
     * Returns the last snapshot taken by syncExtraAdapterData, which is empty until the first
     * sync.
     */
    override fun getData(): List<ExtraAdapterDataBean> {
        return extraAdapterData
    }

    /**
     * Every call adds a new wrapper, so adding the same observer twice leaves two entries.
     */
    override fun addWeakObserver(observer: IExtraAdapterDataSource.InvalidationObserver) {
        val weakObserver = WeakObserver(this, observer)
        synchronized(observers) {
            observers.add(weakObserver)
        }
    }

    override fun removeObserver(observer: IExtraAdapterDataSource.InvalidationObserver) {
        synchronized(observers) {
            // Matches both the wrapper itself, which WeakObserver uses to remove itself, and a
            // wrapper whose referent is the given observer.
            observers.removeAll { it === observer || (it is WeakObserver && it.observerRef.get() === observer) }
        }
    }

    override val subChannels: MutableLiveData<List<SubChannelBean>>
        get() {
            return subChannelsState
        }

    fun askLoadData() {
        loadRequested.set(true)
    }

    fun cancelLoadData() {
        loadRequested.set(false)
    }

    /**
     * Returns true at most once per askLoadData, so only one caller acts on a request; returns
     * false after cancelLoadData.
     */
    fun checkAndLoadData(): Boolean {
        return loadRequested.compareAndSet(true, false)
    }

    /**
     * The DAO query is built with the dbArgs values at call time, so a later setListId does not
     * change an existing factory.
     */
    fun createDataSourceFactory(): DataSource.Factory<Int, IAdapterData> {
        return AdapterDataSourceFactory(
            dao.getAll(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId)
                .map<IAdapterData> { entity -> entity.toBean() },
            this
        )
    }

    override fun requestListFromDb(
        chsType: Int,
        subMenuId: Long,
        listId: Long
    ): Single<List<ListNewsEntity>> {
        // Reads the cached rows for the given keys on an io thread.
        return dao.getAllWithSingle(chsType, subMenuId, listId)
            .subscribeOn(Schedulers.io())
    }

    internal val dbArgs: IPagedNewsRepositoryBase.DbArgs = dbArgs

    /**
     * 塞入資料庫
     *
     * @param list 塞入所需資料
     *
     * @param mapper 將[list]中的每筆資料轉換為[ListNewsEntity]
     * @return 回傳為成功塞入所需之資料，將在其中攜帶資料庫塞入結果(後續可再用)
     */
    fun <T> insertNewsToDb(list: List<T>,
                       mapper: (item: T,
                                chsType: Int,
                                subMenuId: Long,
                                listId: Long,
                                currentTime: Long,
                                position: Int
                                ) -> ListNewsEntity
    ): Single<List<ListNewsEntity>> {
        return dao
            .getMaxPosition(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId)
            .subscribeOn(Schedulers.io())
            // An empty scope has no maximum (MAX gives NULL, which Room's Single reports as an
            // empty result), so its first rows start at position 0.
            .onErrorResumeNext { e: Throwable -> if (e is EmptyResultSetException) Single.just(-1) else Single.error(e) }
            .flatMap { maxPosition ->
                val currentTime = System.currentTimeMillis()
                // Positions continue after the maximum: with a maximum of 4 and three items they
                // get 5, 6 and 7, and in an empty scope (-1) they get 0, 1 and 2. All rows share
                // one timestamp.
                val entities = list.mapIndexed { index, item ->
                    mapper(
                        item,
                        dbArgs.chsType,
                        dbArgs.subMenuId,
                        dbArgs.listId,
                        currentTime,
                        maxPosition + index + 1
                    )
                }
                // Emits the entities that were written, not the DAO's insert result.
                dao.insertOrUpdateEntitiesWithSingle(entities).map { entities }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun deleteAllWithSingle(): Single<Int> {
        return dao
            .deleteAll(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId)
            .subscribeOn(Schedulers.io())
    }

    override fun requestNewsPosition(id: Long, type: Short): Single<Int> {
        // The stored position is mapped to a list position by counting the extra items ahead of
        // it.
        return dao.getNewsPosition(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId, id, type)
            .subscribeOn(Schedulers.io())
            .map { predictNewsPositionInList(it) }
    }

    /**
     * Shifts a database position by the number of extra items placed at or before it.
     */
    private fun predictNewsPositionInList(position: Int): Int {
        // Each extra item at or before the running position pushes it one further, so later items
        // compare against the shifted value. Position 3 with items predicted at 1 and then 4
        // becomes 4, then 5.
        var predicted = position
        for (bean in extraAdapterData) {
            if (bean.predictPosition <= predicted) {
                predicted++
            }
        }
        return predicted
    }

    fun setListId(listId: Long) {
        // Changes the scope for every later query, insert and delete on this repository.
        dbArgs.listId = listId
    }

    private var extraAdapterData: List<ExtraAdapterDataBean> = emptyList()


    /**
     * The limit is passed to dataSortModel.getExtraDataList, and the default asks for
     * Integer.MAX_VALUE items.
     */
    fun syncExtraAdapterData(limit: Int = Integer.MAX_VALUE) {
        extraAdapterData = dataSortModel.getExtraDataList(limit)
    }

    fun notifyExtraAdapterDataChange() {
        syncExtraAdapterData()
        lateinit var observerArray: List<IExtraAdapterDataSource.InvalidationObserver>
        synchronized(observers) {
            // Copies the observers under the lock so the callbacks run without holding it, and so
            // a WeakObserver can remove itself while the copy is being iterated.
            observerArray = buildList { addAll(observers) }
        }
        // Callbacks run on an io thread, so observers must not assume they are on the caller's or
        // the main thread.
        Completable.create {
            observerArray.forEach { it.onInvalidated() }
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * observer not strong reference, must implicit define in order to add
     */
    open class WeakObserver(
        observable: IExtraAdapterDataSource,
        observer: IExtraAdapterDataSource.InvalidationObserver
    ) : IExtraAdapterDataSource.InvalidationObserver {
        /**
         * The source is held strongly so the wrapper can unregister itself from it.
         */
        val observable = observable
        val observerRef = WeakReference(observer)

        override fun onInvalidated() {
            val observerCache = observerRef.get()
            // The observer has been collected, so the wrapper drops itself on its first
            // invalidation after that.
            if (observerCache == null) {
                observable.removeObserver(this)
                return
            }
            observerCache.onInvalidated()
        }
    }

    companion object {
        /**
         * Same value as syncExtraAdapterData's default limit.
         */
        const val EXTRA_DATA_NO_LIMIT_POSITION = Int.MAX_VALUE
    }
}
