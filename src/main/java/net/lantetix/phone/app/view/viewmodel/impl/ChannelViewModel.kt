/*
 * Backs a news channel list screen. On creation it reads a list id, a tab and an extra-data config
 * from the bundle, picks a paged repository by channel type, and exposes that repository's output
 * as LiveData. Setting `session` makes the repository build a new paged listing, and the paged
 * list, response state and load state follow whichever listing is current. Side requests (weather,
 * live items, item position, database reload, clearing) run as Rx subscriptions held in fields.
 * Each is disposed before it restarts, and all of them are disposed, with the repository released,
 * in onDestroy.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList

import app.viewmodel.lambdas.ChannelViewModelCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository
import net.lantetix.phone.app.view.viewmodel.IChannelViewModel
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState

import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class ChannelViewModel(
    application: Application,
    bundle: Bundle
) : AndroidViewModel(application), IChannelViewModel {

    companion object {
        const val logTag = "ChannelViewModel"
    }

    private val appPref: IEtBasePreference.IAppPref by lazy { get<IEtBasePreference.IAppPref>() }

    override var applyLargeNewsMode: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Every value set here, including null, starts a new repository.requestNewsList call through
     * repoResult; a refresh sets null once storage has been cleared.
     */
    internal val session = MutableLiveData<String>()
    internal val repository: INewsChannelRepository
    /**
     * Built with map, so its value updates only while something observes the chain; until then
     * cancel() finds null and does nothing.
     */
    private val repoResult: LiveData<PagedListing<IAdapterData>>

    override val postSession: LiveData<PagedList<IAdapterData>>
    override val responseState: LiveData<PagedResponseState>
    override val dataLoadState: LiveData<PagedDataLoadState>
    override val subChannels: LiveData<List<SubChannelBean>>
    override val positionValue: SingleLiveData<Int>
    override val weatherStyleRefresh: SingleCallLiveData = SingleCallLiveData()

    private var weatherDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null
    private var requestPositionDisposable: Disposable? = null
    private var requestListFromDbDisposable: Disposable? = null
    private var suddenlyLiveDisposable: Disposable? = null

    init {
        // Falls back to -1 when the bundle carries no list id.
        val listId = bundle.getLong("net.lantetix.ETstar.ListId", -1L)
        val options = bundle.getParcelable<TabBean>("net.lantetix.ETstar.TabBean")
        // Without a TabBean, subMenuId is 0 and chsType is 1, so the else branch below builds a
        // ChannelRepository with null options.
        val subMenuId = options?.id ?: 0L
        val chsType = options?.chsType ?: 1
        val config = EtPagingConst.newsPagedConfig

        val extraConfig = bundle.getParcelable<ExtraDataConfigBean>("net.lantetix.ETstar.ExtraDataConfig")
            ?: ExtraDataConfigBean(0L)
        // A weather repository is created only when the config supports weather; otherwise the
        // extra-data repository receives null.
        val weatherRepo = if (extraConfig.supportWeather) {
            get<IWeatherRepository> { parametersOf(logTag, application) }
        } else null

        val extraDataRepo = get<IExtraDataRepository> { parametersOf(logTag, extraConfig, weatherRepo) }

        val dbArgs = IPagedNewsRepositoryBase.DbArgs(chsType, subMenuId, listId)
        // chsType 10 selects RecNewsListRepository, which is not given the tab options; any other
        // value, for example the default 1, uses ChannelRepository.
        repository = when (chsType) {
            // recommended news list
            10 -> {
                get<RecNewsListRepository> { parametersOf(logTag, dbArgs, config, extraDataRepo) }
            }

            else -> {
                get<ChannelRepository> {
                    parametersOf(logTag, dbArgs, config, options, extraDataRepo)
                }
            }
        }
        // Initial mode comes from the preference; checkNewsMode re-reads it later.
        applyLargeNewsMode.value = appPref.displayLargeNewsMode

        // requestNewsList runs once per session change, so re-sending the same session string
        // still rebuilds the listing.
        repoResult = session.map(fun(sessionString) = repository.requestNewsList(sessionString))
        // switchMap drops the previous listing's sources whenever a new listing arrives, so
        // observers only see the latest request.
        postSession = repoResult.switchMap(fun(repoResult: PagedListing<IAdapterData>) = repoResult.pagedList)
        responseState = repoResult.switchMap(fun(repoResult: PagedListing<IAdapterData>) = repoResult.responseState)
        dataLoadState = repoResult.switchMap(fun(repoResult: PagedListing<IAdapterData>) = repoResult.dataLoadState)
        subChannels = repository.subChannels
        positionValue = SingleLiveData<Int>()
    }

    override fun refresh() {
        requestList(null, true)
    }

    override fun refreshWeather() {
        // Disposing first keeps at most one weather request in flight from this method.
        weatherDisposable?.dispose()
        weatherDisposable = repository.refreshDailyWeather()
            .filter { it.isValid() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ChannelViewModelCallback(this, 0).invoke(it) },
                { ChannelViewModelCallback(this, 1).invoke(it) }
            )
    }

    override fun requestList(session: String?, deleteAll: Boolean) {
        // Disposed in both branches, so a pending deletion is abandoned when a later non-deleting
        // request arrives, and its null session is never set.
        deleteDisposable?.dispose()
        if (deleteAll) {
            deleteDisposable = repository.deleteAllWithSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Reload starts only after the deletion succeeds; a failed deletion is
                        // swallowed and no reload happens.
                        this.session.value = null
                    },
                    { }
                )
        } else {
            this.session.value = session
        }
    }

    override fun requestSuddenlyLive() {
        // The `!= false` test also covers null. A finished subscription reports disposed, so calls
        // made while one is still running are ignored rather than restarted.
        if (suddenlyLiveDisposable?.isDisposed != false) {
            suddenlyLiveDisposable = repository.requestSuddenlyLive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ChannelViewModelCallback(this, 8).invoke(it) },
                    { }
                )
        }
    }

    override fun requestNewsPosition(id: Long, type: Short) {
        requestPositionDisposable?.dispose()
        requestPositionDisposable = repository.requestNewsPosition(id, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Errors are swallowed, leaving positionValue unchanged.
                    positionValue.value = it
                },
                { }
            )
    }

    override fun requestListFromDb(chsType: Int, subMenuId: Long, listId: Long, session: String?) {
        requestListFromDbDisposable?.dispose()
        requestListFromDbDisposable = repository.requestListFromDb(chsType, subMenuId, listId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The list is rebuilt with the given session only after the database load
                    // finishes; on error the session stays as it was.
                    this.session.value = session
                },
                { }
            )
    }

    override fun checkNewsMode() {
        applyLargeNewsMode.value = appPref.displayLargeNewsMode
    }

    /**
     * No copy is kept here; reads and writes go straight to the repository.
     */
    override var nextSession: String?
        get() = repository.nextSession
        set(session) {
            repository.nextSession = session
        }

    override val suddenlyLive: List<VideoBean>?
        get() = repository.suddenlyLive

    override val listAds: List<AdBean>?
        get() = repository.listAds

    override fun cancel() {
        // Stops the current listing's work if one exists and is observed; otherwise this is a
        // no-op.
        repoResult.value?.cancel?.invoke()
    }

    /**
     * Runs when the observed lifecycle is destroyed, not when the view model is cleared, so the
     * repository is released at that point.
     */
    override fun onDestroy(owner : LifecycleOwner) {
        super.onDestroy(owner)

        deleteDisposable?.dispose()
        requestPositionDisposable?.dispose()
        requestListFromDbDisposable?.dispose()
        weatherDisposable?.dispose()
        suddenlyLiveDisposable?.dispose()
        repository.release()
    }

    override fun onPause(owner : LifecycleOwner) {
        super.onPause(owner)

        // Only the weather request stops on pause; refreshWeather must be called again to resume
        // it.
        weatherDisposable?.dispose()
    }
}
