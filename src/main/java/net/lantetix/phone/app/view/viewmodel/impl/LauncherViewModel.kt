/*
 * Drives the launcher: one Rx chain loads the API list, extends member and pet keys, loads the
 * pre-roll config and then the app config, while other methods sync bookmarks, refresh point
 * tasks, choose the next page and load or trim splash-screen and video cache data. Results reach
 * the UI through LiveData fields such as alertState, pageState, screenSource, apiList and
 * appConfig. ApiList and config are written to the shared appData store only while
 * appData.canAccess accepts this instance's access version, which is taken lazily from appData on
 * first use. Rx subscriptions are collected in compositeDisposable and coroutine work runs in
 * viewModelScope, both ended by onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.yield
import java.io.File
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.responsevo.AppConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.toAppConfig
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.activity.KoinDefinitionFactory
import net.lantetix.phone.app.view.viewmodel.ILauncherViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.helper.ChannelSubscriptionHelper
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.kotlin.extension.doOnSuccessX
import net.lantetix.phone.module.ApiLogger
import net.lantetix.phone.module.retrofit.NetworkException
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtNewsAdUtils
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Concrete viewModel : Launcher
 */
class LauncherViewModel(
    val logTag: String,
    private val launcherScreenRepository: ILauncherScreenRepository?
) : ViewModel(),
    ILauncherViewModel {

    /**
     * These tags label the two requests that requestData reports to ApiLogger.Requestor, so each
     * request and its response log share one tag.
     */
    companion object {

        private const val API_TAG_APILIST = "ApiList"
        private const val API_TAG_CONFIG = "Config"

    }

    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("LauncherViewModel")

    /**
     * Koin resolves these repositories lazily on first access; most get logTag as a definition
     * parameter, while memberXRepository gets KoinDefinitionFactory.launcherViewModelParams
     * instead.
     */
    val petMemberRepository: IPetMemberRepository by inject { parametersOf(logTag) }

    val launcherRepository: ILauncherRepository by inject { parametersOf(logTag) }

    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }

    val memberXRepository: IMemberXRepository by inject(parameters = KoinDefinitionFactory.launcherViewModelParams)

    private val pointTaskRepository: IPointTaskRepository by inject()

    private val memberX: IEtMemberX by inject()

    private val petMember: IEtPetMember by inject()

    val preference: IEtPreference by inject()

    val appData: IEtAppData by inject()

    val moodDao: SelectedNewsMoodDao by inject()

    private val commentDao: CommentDao by inject()

    override val alertState = SingleLiveData<Int>()

    /**
     * Exposed read-only as LiveData, but the object is a SingleLiveData, so pageStateData can cast
     * it back and set values; that cast depends on this initializer.
     */
    override val pageState: LiveData<Int> = SingleLiveData()

    private val pageStateData: SingleLiveData<Int>
        get() = pageState as SingleLiveData<Int>

    override val screenSource = MutableLiveData<ILauncherScreenRepository.ScreenSource>()

    override val apiList = SingleLiveData<ApiListBean>()

    override val appConfig = SingleLiveData<ConfigBean>()

    override val bookmarkSync = SingleLiveData<Boolean>()

    override val deleteAllNewsCompleted = SingleLiveData<Boolean>()

    /**
     * Holds the subscriptions made by syncBookmarks, refreshPointTasks, requestData and
     * enterMainPage, released together in onCleared; the screen requests keep their own
     * disposables.
     */
    private val compositeDisposable = EtCompositeDisposable(CompositeDisposable())

    /** The API list address of this build (BuildConfig.API_URL can point it at another back end). */
    val apiListUrl: String by lazy { BuildConfig.API_URL }

    /**
     * Kept as a Lazy object so onCleared can test isInitialized without calling
     * renewAccessVersion; the first read of accessVersion calls it once, and every later canAccess
     * check reuses that value.
     */
    private val accessVersionLazy = lazy { appData.renewAccessVersion() }

    private val accessVersion: Int by accessVersionLazy

    private var cacheScreenDisposable: Disposable? = null

    private var remoteScreenDisposable: Disposable? = null

    private var clearExpiredCacheJob: Job? = null

    /** The launch type of the last [requestData], requested again by [requestConfig]. */
    private var launchType = 0

    fun bookmarkSyncFinished() {
        bookmarkSync.value = true
    }

    private fun shouldShowPushShowcase(): Boolean {
        return false
    }

    /**
     * Sets 1 when no channel is set, else 2 if the showcase check passes, else 3; since
     * shouldShowPushShowcase returns false, a set channel gives 3.
     */
    fun showMainPage(isChannelNotSet: Boolean) {
        when {
            isChannelNotSet -> pageStateData.value = 1
            shouldShowPushShowcase() -> {
                pageStateData.value = 2
            }
            else -> pageStateData.value = 3
        }
    }

    /**
     * Runs the news, video and subcategory syncs in parallel on io threads and zips their list
     * sizes. Each source maps errors to an empty list, so a failing source counts as 0 rather than
     * failing the zip; for example 4 news, 2 video and 1 subcategory bookmarks log a count of 7.
     * bookmarkSync becomes true on both success and error, so observers waiting on it always
     * continue.
     */
    fun syncBookmarks() {
        if (memberX.isLogin) {
            val disposable = bookmarkRepository.syncNewsWithServer(false)
                .onErrorReturn { emptyList() }
                .subscribeOn(Schedulers.io())
                .zipWith(
                    bookmarkRepository.syncVideoWithServer(false)
                        .onErrorReturn { emptyList() }
                        .subscribeOn(Schedulers.io())
                ) { newsBookmarks, videoBookmarks ->
                    newsBookmarks.size + videoBookmarks.size
                }
                .zipWith(
                    bookmarkRepository.syncSubcategoryWithServer(false)
                        .onErrorReturn { emptyList() }
                        .subscribeOn(Schedulers.io())
                ) { other, subcategory -> other + subcategory.size }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { count ->
                        etLog.cd("[syncBookmarks] completed, news bookmark count: $count")

                        bookmarkSync.value = true
                    },
                    { throwable ->
                        etLog.cd("[syncBookmarks] failed, error: $throwable")

                        bookmarkSync.value = true
                    })
            compositeDisposable.add(disposable)
        } else {
            bookmarkSyncFinished()
        }
    }

    /**
     * A signed-in member gets member tasks, anyone else the general list; the result is only
     * logged and errors are logged and dropped, so callers get no signal either way.
     */
    override fun refreshPointTasks() {
        if (!EtAppController.isEtTaskSupported()) {
            // do nothing if ET Task isn't supported
            return
        }
        etLog.cd("[refreshPointTasks]")

        val requestPointTasks = if (memberX.isLogin) {
            pointTaskRepository.memberTasks.async()
        } else {
            pointTaskRepository.tasks.async()
        }

        val disposable = requestPointTasks
            .subscribe({ pointTasks ->
                etLog.d("[refreshPointTasks] point tasks: $pointTasks")
            }, { cause ->
                etLog.e(cause, "[refreshPointTasks] error!")
                // do nothing with the error

            })
        compositeDisposable.add(disposable)
    }

    /**
     * Passes apiList through unchanged after extending the key and then loading member info, in
     * that order; if either fails, the Single fails and requestData ends in its error branch.
     */
    fun getMemberSingle(apiList: ApiListBean): Single<ApiListBean> {
        return if (memberX.isLogin) {
            memberXRepository.extendKey()
                .map { apiList }
                .flatMap { memberXRepository.memberInfo.map { apiList } }
        } else {
            Single.just(apiList)
        }
    }

    /**
     * Stores the pre-roll config in appData as a side effect and swallows any error, so this is
     * the one step of requestData that cannot abort it.
     */
    fun requestPreRollConfig(apiList: ApiListBean): Single<ApiListBean> {
        return launcherRepository.preRollConfig
            .map { preRollConfig ->
                appData.preRollConfig = preRollConfig
                apiList
            }
            .onErrorReturn { apiList }
    }

    /**
     * rxSingle bridges the suspending extendKey into the Rx chain, so an exception it throws
     * becomes the Single's error.
     */
    fun getPetMemberKeyExtendSingle(apiList: ApiListBean): Single<ApiListBean> {
        return if (petMember.isLogin) {
            rxSingle {
                petMemberRepository.extendKey()
                apiList
            }
        } else {
            Single.just(apiList)
        }
    }

    /**
     * Chain order is ApiList, member key, pet key, pre-roll, bookmark sync plus apiList publish,
     * then config. Any failure except pre-roll skips the rest, so apiList is not published, the
     * default ConfigBean is applied and an error alert is posted.
     */
    override fun requestData(launchType: Int) {
        etLog.cd("[requestData] get ApiList")
        this.launchType = launchType

        // The requestor carries launchType and this instance's access version into each ApiLogger
        // entry; reading accessVersion here initializes it if nothing has read it yet.
        val requestor = ApiLogger.Requestor(launchType, accessVersion)

        requestor.request(API_TAG_APILIST, apiListUrl)
        // subscribeOn starts this chain on an io thread; observeOn moves only the final onError
        // and onSuccess callbacks to the main thread, where updateAppConfig and alertState run.
        val disposable = launcherRepository.getApiList(apiListUrl)
            .doOnSuccessX {
                etLog.cd("[requestData] ApiList loaded")
                requestor.responseSuccess(API_TAG_APILIST, apiListUrl, "config: ${it.apiAppConfig}")
            }
            .doOnError {
                etLog.cd("[requestData] ApiList failed: $it")
                requestor.responseFail(API_TAG_APILIST, apiListUrl, it)
            }
            .flatMap { getMemberSingle(it) }
            .flatMap { getPetMemberKeyExtendSingle(it) }
            .flatMap { requestPreRollConfig(it) }
            .doOnSuccessX { apiList ->
                // sync bookmarks
                syncBookmarks()

                // Published before the config request starts, which reads its url from appData.
                updateApiList(apiList)
            }
            .flatMap { apiList ->
                requestor.request(API_TAG_CONFIG, apiList.apiAppConfig)
                launcherRepository.appConfig
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                etLog.ce(it, "[requestData] error!")

                // Update AppConfig to default values:
                updateAppConfig(AppConfigRespVo().toAppConfig())

                // Alert state 2 marks a network failure, 3 any other error (Main's Reload dialog).
                alertState.value = if (it is NetworkException) 2 else 3
            }, onSuccess = {
                updateAppConfig(it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Reruns the whole requestData chain, ApiList first, rather than requesting the config alone.
     */
    override fun requestConfig() {
        requestData(launchType)
    }

    /**
     * Failures of deleteAll are logged and not rethrown, so the caller's coroutine continues.
     */
    override suspend fun clearSessionData() {
        try {
            commentDao.deleteAll()
        } catch (e: Exception) {
            etLog.e("[clearSessionData] $e")
        }
    }

    /**
     * When canAccess rejects this instance's access version, neither appData.apiList nor the
     * LiveData changes; hashCode() in the message identifies this instance.
     */
    fun updateApiList(apiList: ApiListBean) {
        etLog.cd("[updateApiList] accessVersion: $accessVersion, apiList: $apiList")

        // check if the access version is still the newest one
        if (appData.canAccess(accessVersion, "${hashCode()} try to replace apiList to $apiList")) {
            // update apiList to single source of truth..
            appData.apiList = apiList

            // also post the updated apiList
            this.apiList.value = apiList
        }
    }

    /**
     * Uses the same gate as updateApiList, and requestData's error branch passes its defaults
     * through here, so a rejected instance cannot overwrite appData.configBean with defaults
     * either.
     */
    fun updateAppConfig(config: ConfigBean) {
        etLog.cd("[updateAppConfig] accessVersion: $accessVersion, app config: $config")

        // check if the access version is still the newest one
        if (appData.canAccess(accessVersion, "${hashCode()} try to replace config to $config")) {
            // update appConfig to single source of truth..
            appData.configBean = config

            // also post the updated appConfig
            appConfig.value = config
        }
    }

    /**
     * Cases are checked in order: an update alert (alertState 1) wins over first open (pageState
     * 0), and only then is the channel subscription fetched to choose between pageState 1 and 3.
     * Any fetch error, including the "completed" error from requestFavoriteChannel, leads to
     * showMainPage(false).
     */
    override fun enterMainPage(checkRenewVersion: Boolean) {
        when {
            // show an alert if user doesn't ignore update..
            checkRenewVersion && hasRenewVersion() -> alertState.value = 1
            // first time the app is opened
            preference.app().isFirstOpenApp -> {
                pageStateData.value = 0
            }
            else -> {
                requestFavoriteChannel()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = { throwable ->
                        etLog.e(throwable, "error")

                        showMainPage(false)
                    }, onSuccess = {
                        val isChannelNotSet = it.sort.isEmpty()
                        showMainPage(isChannelNotSet)
                    }).also { compositeDisposable.add(it) }
            }
        }
    }

    /**
     * Launched in GlobalScope, so it is not cancelled with this view model. runCatching covers
     * both awaiting the advertisement id and encrypting it; on failure EtNewsAdUtils.encryptAdId
     * keeps its previous value.
     */
    override fun requestEncryptAdId() {
        GlobalScope.launch {

            val encryptedAdId = runCatching { EtNewsAdUtils.encryptAdvertisementId(appData.advertisementId.await()) }

            if (encryptedAdId.isFailure) {
                etLog.cd("[requestEncryptAdId] error: ${encryptedAdId.exceptionOrNull()}")
                return@launch
            }
            EtNewsAdUtils.encryptAdId = encryptedAdId.getOrDefault("")
        }
    }

    /**
     * Returns early without a screen repository; with no subscribeOn, the cached screen arrives on
     * whatever scheduler requestCache uses, and each call overwrites cacheScreenDisposable.
     */
    override fun requestCacheScreen() {
        etLog.cd("[requestCacheScreen] accessVersion $accessVersion")
        launcherScreenRepository ?: return

        etLog.d("[requestCacheScreen] ")

        cacheScreenDisposable = launcherScreenRepository.requestCache()
            .subscribeBy(onError = {
                etLog.d("[requestCacheScreen] error: $it")
            }, onSuccess = {
                screenSource.value = it
            })
    }

    override fun requestRemoteScreen(
        bgUrl: String,
        fgUrl: String
    ) {
        launcherScreenRepository ?: return
        // remoteScreenDisposable is never set back to null in this class, so only the first call
        // during the view model's life starts a remote request; later calls return here even after
        // it ends.
        if (remoteScreenDisposable != null) return

        etLog.d("[requestRemoteScreen] $bgUrl, $fgUrl")

        remoteScreenDisposable = launcherScreenRepository
            .requestRemote(bgUrl, fgUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                etLog.d("[requestRemoteScreen] error: $it")
            }, onSuccess = {
                screenSource.value = it
            })
    }

    override val screenCachePath: Pair<String, String>?
        get() = launcherScreenRepository?.cache

    override fun clearCache(
        bgFilePath: String,
        fgFilePath: String
    ) {
        launcherScreenRepository?.clearCache(bgFilePath, fgFilePath)
    }

    /**
     * Runs on Dispatchers.Default in viewModelScope, so onCleared or cancelClearExpiredCache
     * cancels it. Files are checked before preferences, so their save times are read before
     * removeExpiredPref deletes keys, and both steps use the same now.
     */
    override fun clearExpiredCache(context: Context) {
        clearExpiredCacheJob =
            viewModelScope.launch(Dispatchers.Default) {
                val cacheManager = EtVideoCacheManager.getInstance(context)
                val prefEditor = cacheManager.getPrefEditor(context)
                val now = System.currentTimeMillis()
                removeExpiredCacheList(cacheManager.getCacheDir(context), cacheManager, prefEditor, now)
                removeExpiredPref(prefEditor, now)
            }
    }

    override fun cancelClearExpiredCache() {
        clearExpiredCacheJob?.cancel()
    }

    /**
     * Each file's save time is read under cacheManager.getPreferKey(name), and a missing or
     * non-positive time deletes the file at once. For example, a file saved 13 hours ago is
     * 46,800,000 ms old, which is above 43,200,000, so the file and its key go; one saved 11 hours
     * ago stays.
     */
    suspend fun removeExpiredCacheList(
        cacheDir: String,
        cacheManager: EtVideoCacheManager,
        prefEditor: IEtBasePreference.IEditor,
        currentTime: Long
    ) {
        val cacheFiles = File(cacheDir)
        if (!cacheFiles.exists() || !cacheFiles.isDirectory) return

        // File.list returns null on an I/O error, which is treated like an empty directory.
        val list: Array<out String?> = cacheFiles.list() ?: return
        if (list.isEmpty()) return

        for (name in list) {
            if (name == null) continue
            // yield lets cancellation stop the loop between files.
            yield()
            val prefName: String = cacheManager.getPreferKey(name)
            val cacheSaveTime = prefEditor.readLong(prefName, 0)

            when {
                cacheSaveTime <= 0 -> deleteFile(cacheFiles, name)
                // cached files expire after 12 hours
                currentTime - cacheSaveTime > 43_200_000L -> {
                    deleteFile(cacheFiles, name)
                    prefEditor.remove(prefName)
                }
                else -> Unit
            }
        }
    }

    /**
     * Keys starting with et_video_url_hash are kept while younger than 24 hours, and every other
     * key is removed whatever its value. For example, a hash entry 25 hours old (90,000,000 ms) is
     * removed, while one 20 hours old stays.
     */
    fun removeExpiredPref(prefEditor: IEtBasePreference.IEditor, currentTime: Long) {
        val allPrefValueMap: Map<String, Any?> = prefEditor.all ?: return

        for ((prefName, prefValue) in allPrefValueMap) {

            when {
                prefName.indexOf("et_video_url_hash") == 0 -> {
                    // url hash entries expire after 24 hours
                    if (currentTime - (prefValue as Long) > 86_400_000L)
                        prefEditor.remove(prefName)
                }
                else -> {
                    // accessTime -> 無使用到，應該是上一版留下來的 pref values，這邊只是作為順便清空用
                    val accessTime = prefValue.toString().toLongOrNull() ?: 0
                    prefEditor.remove(prefName)
                }
            }

        }
    }

    private fun deleteFile(cacheFiles: File, fileName: String) {
        val result = File(cacheFiles, fileName).delete()
        if (result)
            etLog.d("delete file: $fileName")
    }

    /**
     * A member who finished the chooser (ChannelSubscriptionHelper keeps their ids) gets the
     * "completed" error, which goes on to the main page; a signed-in member gets the subscription
     * saved on the back end (the chooser only if it is empty); any other gets no channels, so the chooser.
     */
    private fun requestFavoriteChannel(): Single<MemberXChannelSubscriptionBean> {
        // With ?. and != true, a null finished-member list counts as not finished, so the request
        // goes ahead.
        if (ChannelSubscriptionHelper.getMemberIdListForFinishedFavoriteChs()?.contains(memberX.member.userId) != true)
            return if (memberX.isLogin) launcherRepository.chSubscription
            else Single.just(MemberXChannelSubscriptionBean(emptyList(), emptyList()))
        return Single.error<MemberXChannelSubscriptionBean>(RuntimeException("Favorite Channel was completed"))

    }

    /**
     * Reports no update until appConfig has been posted. Precedence groups the return as
     * (renewPref != version && isRemindUpdate) || isForceUpdate, so a forced update shows even for
     * a skipped version. For example, version 120 over build 110, with renewPref 120 and
     * isForceUpdate true, returns true.
     */
    private fun hasRenewVersion(): Boolean {
        val app = appConfig.value ?: return false
        val launcherVersionCode = app.version
        // if there is a newer version published
        if (launcherVersionCode > BuildConfig.APP_VERSION_CODE) {

            // if news app doesn't ignores this version && still updates with pref or this version is mandatory
            return preference.app().renewPref != app.version && app.isRemindUpdate || app.isForceUpdate
        }
        return false
    }

    /**
     * Passes maxCount 300000 and batchSize 10000 from limits to deleteExpiredRecords in
     * viewModelScope, so clearing the view model cancels it.
     */
    override fun deleteExpiredMoodRecords() {
        val limits = 300000 to 10000

        val smallLimits = 20 to 5

        val (maxCount, batchSize) = limits

        viewModelScope.launch {
            EtLog.d(logTag, "[deleteExpiredMoodRecords]")
            moodDao.deleteExpiredRecords(maxCount, batchSize)
        }
    }

    /**
     * isInitialized is checked first so clearing never calls renewAccessVersion just to compare
     * versions; ApiLogger is cleared only when this instance still holds the newest version.
     */
    override fun onCleared() {
        super.onCleared()
        cacheScreenDisposable?.dispose()
        remoteScreenDisposable?.dispose()
        compositeDisposable.release()
        if (accessVersionLazy.isInitialized() && appData.isTheNewestVersion(accessVersion)) {
            ApiLogger.clear()
        }
    }

}
