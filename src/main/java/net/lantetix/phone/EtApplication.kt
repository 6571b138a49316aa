/*
 * Sets up app-wide services when the process starts and reacts when the app's count of active or
 * foreground activities changes. onCreate starts Koin, creates the coroutine scope and then
 * registers activeActivitiesListener with an ActiveActivitiesTracker. The listener runs entry work
 * on a 0→1 transition and leave work on a 1→0 transition, then passes each event on to the
 * trackers added through addTrackers. Most refreshes started on foreground entry keep their
 * Disposable or Job in a field, so a request that is still running is not started a second time.
 */
package net.lantetix.phone

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.ads.MobileAds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtInitializeUtils
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherControl
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.activity.Main
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker.IActiveActivitiesTracker
import net.lantetix.phone.app.view.tracker.ApplicationComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.di.koinModuleList
import net.lantetix.phone.flavor.utils.FlavorGetUiUtils
import net.lantetix.phone.helper.NotificationHelper
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.CrashlyticsUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IAdController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.parameter.parametersOf

/**
 * Acts as IActivityTrackerSetter, so other components can receive the same activity-count events
 * by registering through addTrackers and removing themselves through removeTrackers.
 */
class EtApplication : Application(), IActivityTrackerSetter {

    /**
     * Set only after Analytics.start returns without throwing, so an attempt that fails lets a
     * later initComScore call try again.
     */
    private var comScoreStarted: Boolean = false
    /**
     * Becomes true on the first 0→1 foreground transition and nothing in this class sets it back
     * to false, so it records whether the app has reached the foreground at least once in this
     * process.
     */
    private var appInForeground: Boolean = false
    internal val logTag: String = "EtApplication"

    /**
     * Koin's inject resolves lazily on first access, so none of these fields may be read before
     * startKoin has run in onCreate.
     */
    private val memberX: IEtMemberX by inject()
    private val preference: IEtPreference by inject()
    private val dmpClient: IEtDmpClient by inject()
    private val appData: IEtAppData by inject()
    /**
     * parametersOf passes logTag into the Koin definition, so this repository receives the same
     * tag the application logs with.
     */
    private val memberRepository: IMemberXRepository by inject { parametersOf(logTag) }
    private val pointTaskRepository: IPointTaskRepository by inject()
    private val petMember: IEtPetMember by inject()
    private val petMemberRepository: IPetMemberRepository by inject { parametersOf(logTag) }
    /**
     * Resolved with get inside lazy, so the instance is fetched on first use, which is in
     * checkSyncPetPushSetting.
     */
    private val cmRegistrar: ICMRegistrar by lazy {
        get<ICMRegistrar>()
    }
    private val weatherModel: IWeatherModel by inject { parametersOf(logTag) }

    /**
     * A plain ArrayList that the listener iterates while dispatching, so a tracker must not add or
     * remove trackers from inside its own callback.
     */
    private val trackers = ArrayList<IActiveActivitiesTracker>()

    /**
     * Duplicates are kept. A tracker added twice receives every event twice, and each
     * removeTrackers call removes one occurrence.
     */
    override fun addTrackers(tracker: IActiveActivitiesTracker) {
        trackers.add(tracker)
    }

    override fun removeTrackers(tracker: IActiveActivitiesTracker) {
        trackers.remove(tracker)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate runs and before classes from
        // secondary dex files are loaded.
        MultiDex.install(this)
    }

    /**
     * Null until isRunningTest first runs. After that it holds the cached answer.
     */
    private var runningTestFlag: AtomicBoolean? = null

    private val activeActivitiesListener: IActiveActivitiesTracker =
        object : IActiveActivitiesTracker {

            // Only the 0→1 and 1→0 transitions do work here. Other changes, such as 1→2, are only
            // forwarded to the trackers.
            override fun onActiveCountChanged(activity: Activity, from: Int, to: Int) {

                EtLog.cd(logTag, "[onActiveCountChanged] from $from to $to")

                when {
                    from == 0 && to == 1 -> {
                        // CLEAR USER AREA SELECTED.
                        weatherModel.clearUserSelectedCity()
                    }
                    from == 1 && to == 0 -> {
                        EtPlayerFactory.dumpLog()
                        WeatherControl.reset()
                    }
                }

                // Trackers are called after the app's own handling, so they see the state that
                // handling has already changed.
                for (tracker in trackers) {
                    tracker.onActiveCountChanged(activity, from, to)
                }

            }

            override fun onForegroundCountChanged(activity: Activity, from: Int, to: Int) {

                EtLog.cd(logTag, "[onForegroundCountChanged] from $from to $to, ${appData.getConfigBean().activeUserExpiredTime}")

                when {
                    from == 0 && to == 1 -> {
                        appInForeground = true

                        // to send EtDmp tracking system information about App launch
                        dmpClient.sendEntry()

                        // 1. RESET active user's expired time
                        val config = appData.getConfigBean()
                        // Zero is the value kept while the app is in the foreground. The leave
                        // branch replaces it with a deadline.
                        config.activeUserExpiredTime = 0L

                        // 2. Request the advertising id unless a request is still running
                        refreshAdvertisingId()

                        // 3.1 Check latest member login info to keep refresh expired key
                        refreshMember(activity)

                        // 3.2 Check latest pet member login info
                        refreshPetMember(activity)

                        // 4. App open ad will only show when app enter foreground from background
                        checkLaunchAd(activity)

                        // 5. refresh point tasks for tasks center
                        refreshPointTasks()

                        // 6. resend pet push settings to server if the last sync failed
                        checkSyncPetPushSetting()

                        // 7. need refresh fb comment token after app launch
                        refreshFbCommentToken()

                    }
                    from == 1 && to == 0 -> {
                        // to send EtDmp tracking system information about App leaving
                        dmpClient.sendLeave()

                        // to cancel needless tasks while app in background
                        advertisingIdSubscription?.dispose()

                        // 1. Record when the active user expires and when the app was paused
                        val currentTime = DateTimeManager.getCurrentTimeInMillis()
                        val config = appData.getConfigBean()
                        // The deadline is 30 minutes after the pause. For example, currentTime
                        // 1,000,000 ms gives 1,000,000 + 1,800,000 = 2,800,000 ms.
                        config.activeUserExpiredTime = 30.minutes.inWholeMilliseconds + currentTime
                        // The same pause time is stored under the cover-ad preferences.
                        preference.coverAd().appPausedTime = currentTime

                        // 2. Reset needless flags
                        preference.app().videoPlayerShouldShowNetworkWarning = false
                        preference.app().isChromeVersionDetected = false

                    }
                }

                for (tracker in trackers) {
                    tracker.onForegroundCountChanged(activity, from, to)
                }

            }

        }

    /**
     * Reports the appInForeground flag, which stays true after the first foreground entry.
     */
    override fun isAppEnteredForeground(): Boolean {
        return appInForeground
    }

    /**
     * Returns at once after a successful start. If any step throws, the stack trace is printed and
     * comScoreStarted stays false.
     */
    fun initComScore() {
        if (comScoreStarted) return
        try {
            val config = Analytics.getConfiguration()
            val publisherConfig = PublisherConfiguration.Builder()
                .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                .build()
            config.addClient(publisherConfig)
            config.setApplicationName(
                applicationContext.getString(R.string.product_comscore_application_label)
            )
            Analytics.start(this);
            comScoreStarted = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Running under instrumentation tests when Espresso is on the classpath
    @Synchronized
    fun isRunningTest(): Boolean {
        // The first call looks up the Espresso class by reflection, wraps the result in an
        // AtomicBoolean and caches it. Later calls return the cached value. @Synchronized keeps
        // concurrent first calls from racing on the cache. ClassNotFoundException is logged and
        // gives false.
        return runningTestFlag?.get()
            ?: AtomicBoolean(
                try {
                    Class.forName("androidx.test.espresso.Espresso")
                    true
                } catch (e: ClassNotFoundException) {
                    EtLog.e(logTag, e)
                    false
                }
            ).also {
                runningTestFlag = it
            }.get()
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that code later in onCreate, and anything it calls, can already read
        // appContext.
        appContext = this

        // Must run before any get or inject in this class is resolved, including the injected
        // fields.
        startKoin {
            // use AndroidLogger as Koin Logger - default Level.INFO
            androidLogger()
            // use the Android context given there
            androidContext(this@EtApplication)
            // load properties from assets/koin.properties file
            androidFileProperties()
            // module list
            modules(koinModuleList)
        }

        // 初始化 koin 時，一併初始化 retrofit
        get<IEtRetrofitApi>()

        // initApplicationScope
        appScope = MainScope()

        // track activity state
        ActiveActivitiesTracker(
            app = this,
            listener = activeActivitiesListener
        )

        // Registers an ApplicationComponentCallbacks instance to receive the application's
        // component callbacks.
        registerComponentCallbacks(ApplicationComponentCallbacks())

        // Register Google Analytics
        GATracker.initialize(this)
        Ga4Tracker.initialize(this)
        // Turns on advertising id collection in GATracker right after initializing the analytics
        // trackers.
        GATracker.enableAdvertisingIdCollection(true)

        // init Crashlytics
        EtInitializeUtils.initCrashlytics()

        // init user id for Crashlytics
        CrashlyticsUtils.setUserId(memberX, petMember)

        // migrate stored preferences
        EtPreferenceMigration.run()

        // record app version code
        preference.app().run {
            // The stored code is compared with the constant 4020100. Stored 0 sets previous to
            // 4020100. Stored 4010000 sets previous to 4010000. Stored 4020100 leaves previous
            // unchanged. In every case current becomes 4020100.
            val currentAppVerCode = currentAppVerCode
            if (currentAppVerCode == 0) {
                previousAppVerCode = 4020100
            } else if (currentAppVerCode != 4020100) {
                previousAppVerCode = currentAppVerCode
            }
            this.currentAppVerCode = 4020100
            EtLog.ci(
                logTag,
                "[recordAppVerCode] $previousAppVerCode to ${this.currentAppVerCode}"
            )
        }

        // notification setting
        NotificationHelper.initialize(this)

        // Sends RxJava errors that have nowhere to go to this handler, which prints them. Without
        // it, RxJava's default handling would rethrow them.
        RxJavaPlugins.setErrorHandler { throwable ->
            throwable.printStackTrace()
        }

        FlavorGetUiUtils.initGsSdk(this)

        // The Mobile Ads SDK is initialized only when EtAppController reports WebView support. The
        // callback only logs.
        if (EtAppController.isGMAWebViewSupported()) {
            MobileAds.initialize(this) {
                EtLog.ci(logTag, "[MobileAds] initialized")
            }
        }

        // On API 28 and above, GIFs are decoded with the platform ImageDecoder. Older versions use
        // Coil's GifDecoder.
        val imageLoader = ImageLoader.Builder(this).run{
            val component = ComponentRegistry.Builder().run {
                // Add GIFs support.
                if (EtEnvironment.isAtLeastVersionP()) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
                build()
            }
            components(component)
        }

        // Sets the process-wide image loader that Coil's default calls use.
        Coil.setImageLoader(imageLoader.build())

        EtLog.ci(logTag, "First launch")

    }

    private var advertisingIdSubscription: Disposable? = null

    /**
     * `isDisposed != false` is true when no subscription exists or the last one is disposed, so a
     * new request starts only then. The request's result is not used here.
     */
    private fun refreshAdvertisingId() {
        if (advertisingIdSubscription?.isDisposed != false) {
            advertisingIdSubscription = get<IEtAppData>().getAdvertisementId().subscribe()
        }
    }

    /**
     * The resume ad is requested only when Espresso is absent and the activity implements
     * IAdController.
     */
    private fun checkLaunchAd(activity: Activity) {
        if (!isRunningTest() && activity is IAdController) {
            activity.requestResumeAd()
        }
    }

    /**
     * Null until onCreate assigns MainScope. The launching methods use ?.launch, so nothing runs
     * while it is null.
     */
    private var appScope: CoroutineScope? = null

    private var memberRefreshSubscription: Disposable? = null

    /**
     * Skipped when the activity is Main or no member is logged in. The key extension runs on the
     * io scheduler, and its result is logged on the main thread.
     */
    private fun refreshMember(activity: Activity) {
        if (activity !is Main && memberX.isLogin) {
            if (memberRefreshSubscription?.isDisposed != false) {
                memberRefreshSubscription = memberRepository
                    .extendKey()
                    // An expired key (error -1) logs the member out in the API model, and the
                    // repository turns every error into Unit.
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = {
                            EtLog.ci(logTag, "[extendKey] Success: Refresh key successful.")
                        },
                        onError = { error ->
                            error.printStackTrace()
                            EtLog.e(logTag, error, "[refresh] Error:  $error")
                        }
                    )
            }
        }
    }

    /**
     * Keeps the running pet-key refresh, so that refreshPetMember can tell whether one is still
     * active.
     */
    private var petMemberJob: Job? = null

    private fun refreshPetMember(activity: Activity) {
        if (activity !is Main && petMember.isLogin) {
            // `isActive != true` is true when no job exists or the last one has finished, so only
            // one refresh runs at a time.
            if (petMemberJob?.isActive != true) {
                petMemberJob = appScope?.launch {
                    // The repository saves the new key, and logs the pet member out when the
                    // key cannot be extended.
                    petMemberRepository.extendKey()
                        .catch { error -> EtLog.e(logTag, error, "[extendKey] Error: $error") }
                        .collect { EtLog.ci(logTag, "[extendKey] Success: Refresh key successful.") }
                }
            }
        }
    }

    companion object {
        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    private var pointTaskSubscription: Disposable? = null

    /**
     * Chooses the member task stream when a member is logged in and the general stream otherwise.
     * Each call subscribes again and replaces the stored Disposable without checking it.
     */
    private fun refreshPointTasks() {
        if (EtAppController.isEtTaskSupported()) {
            val isLogin = memberX.isLogin
            val stream = when {
                isLogin -> pointTaskRepository.memberTasks
                else -> pointTaskRepository.tasks
            }
            pointTaskSubscription = stream
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = { task ->

                    },
                    onError = { error ->
                        error.printStackTrace()
                        EtLog.e(logTag, error, "[refreshPointTasks] Error:  $error")
                    }
                )
        }
    }

    /**
     * Resends the saved pet push setting only when pets are supported and the last sync was marked
     * failed.
     */
    private fun checkSyncPetPushSetting() {
        if (EtAppController.isEtPetsSupported()
            && preference.push().isLastPetPushSyncFailed
        ) {
            val savedNotification = preference.push().petPushNotification
            cmRegistrar.registerPetPushSetting(logTag, savedNotification)
        }
    }

    /**
     * Each call launches a new coroutine and resolves the repository from Koin with logTag. Any
     * exception is caught and logged inside the coroutine, so it does not reach appScope.
     */
    private fun refreshFbCommentToken() {
        appScope?.launch {
            try {
                // A forced request replaces the stored comment token with a new one.
                get<IFbCommentRepository> { parametersOf(logTag) }.requestFbCommentTokenIfNeeded(true)
                EtLog.ci(logTag, "[refreshFbCommentToken] requested")
            } catch (e: Exception) {
                e.printStackTrace()
                EtLog.e(logTag, e, "[refreshFbCommentToken] $e")
            }
        }
    }

}
