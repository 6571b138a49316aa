/*
 * Runs the launcher screen that sits between app start and the news pages. After the permission
 * flow ends, startLaunch asks LauncherViewModel for data, or, when quick start is allowed, jumps
 * straight to the main page. LiveData observers react to the view model: they show update or error
 * dialogs, draw the splash image pair (cached or default), and open the page chosen by pageState.
 * checkAndNavigateNext is the single gate for moving on. It waits for app config, bookmark sync,
 * news deletion and a shown splash. It also keeps the splash visible for at least 2 seconds before
 * calling startNewsActivity.
 */
package net.lantetix.phone.app.view.activity

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.EtApplication
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository.ScreenSource
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.app.view.viewmodel.ILauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.flavor.shortcuts.FlavorShortcutsProvider
import net.lantetix.phone.helper.AppLaunchPermissionHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtNewsAdUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.InstallReferrerUtils
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.instantlog.LauncherLogView
import net.lantetix.phone.widget.shortcuts.Shortcuts
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Launcher screen.
 */
open class Main : AppCompatActivity() {

    companion object {

        @Deprecated("Use ScreenConfig.CAMPAIGN_KEY_SCREEN instead.")
        const val SCREEN_LABEL = "Home Screen"

        @Deprecated("It is also used in ExternalLoader.RefUriInterceptor")
        const val CAMPAIGN_REFERRER = "referrer"


        /**
         * Runtime permissions checked and requested in onStart; on Android T and above,
         * notification posting is requested along with coarse location.
         */
        private val permissions = if(EtEnvironment.isAtLeastVersionT) {
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

        /**
         * Loads one file of the cached splash pair; the file equal to pair.first goes to the
         * background view, any other to the overlay, and both callers share the same refs so
         * handleCacheResource can see both results.
         */
        private fun loadCacheImage(
            overlay: ImageView,
            pair: Pair<String, String>,
            bg: ImageView,
            main: Main,
            imageLoader: EtImageLoader,
            options: RequestOptions,
            firstDrawable: Ref.ObjectRef<Drawable?>,
            secondDrawable: Ref.ObjectRef<Drawable?>,
            handled: Ref.BooleanRef,
            transparentDrawable: ColorDrawable,
            item: String
        ) {
            // 載入 cache image
            val imageView: ImageView = if (item == pair.first) bg else overlay
            // Animated GIF files are decoded through Coil's application image loader, other files
            // through EtImageLoader; either target forwards its drawable, or null on failure, to
            // handleCacheResource instead of drawing it.
            if (EtFileUtils.isAnimationGif(item)) {
                CacheCoilImageTarget(imageView).let { target ->
                    target.handleResource = { resource ->
                        handleCacheResource(
                            pair,
                            firstDrawable,
                            secondDrawable,
                            handled,
                            main,
                            bg,
                            overlay,
                            transparentDrawable,
                            item,
                            resource
                        )
                    }
                    // 使用 Coil
                    ImageRequest.Builder(main)
                        .data(File(item))
                        .target(target)
                        .build()
                        .let {
                            // Coil queues the request and returns at once; the result arrives
                            // later through CacheCoilImageTarget.
                            main.applicationContext.imageLoader.enqueue(it)
                        }
                }
            } else {
                CacheGlideImageTarget(imageView).let { target ->
                    target.handleResource = { resource ->
                        handleCacheResource(
                            pair,
                            firstDrawable,
                            secondDrawable,
                            handled,
                            main,
                            bg,
                            overlay,
                            transparentDrawable,
                            item,
                            resource
                        )
                    }
                    // The Glide-style options from the caller (fit center, resource disk cache)
                    // apply only to this non-GIF branch.
                    imageLoader.load(item).apply(options).into(target)
                }
            }
        }

        /**
         * Shows both cached images once both are loaded, or falls back to the default screen
         * and requests the remote screen when one of them fails.
         */
        private fun handleCacheResource(
            pair: Pair<String, String>,
            firstDrawable: Ref.ObjectRef<Drawable?>,
            secondDrawable: Ref.ObjectRef<Drawable?>,
            handled: Ref.BooleanRef,
            main: Main,
            bg: ImageView,
            overlay: ImageView,
            transparentDrawable: ColorDrawable,
            item: String,
            resource: Drawable?
        ) {
            // Records this file's result in its own slot; a null here means that load failed, was
            // cleared or its target was destroyed.
            if (item == pair.first) {
                firstDrawable.element = resource
            } else {
                secondDrawable.element = resource
            }
            // Once the pair has been shown or the fallback taken, later callbacks only update the
            // slots and never touch the views again.
            if (handled.element) return

            // Both slots start as the shared transparent drawable, so both are non-null until a
            // real result arrives; the else branch is reached only when a slot holds null.
            // Example: the background succeeds while the overlay is still transparent, so nothing
            // is drawn yet; if the overlay then succeeds, both images are shown; if it fails
            // instead, its slot is null and the fallback runs.
            val first = firstDrawable.element
            if (first != null && secondDrawable.element != null) {
                // Wait until both images are loaded
                if (first != transparentDrawable && secondDrawable.element != transparentDrawable) {
                    // Both views are set together so the background and the overlay never appear
                    // half-loaded; animated drawables are started only after they are attached.
                    bg.setImageDrawable(firstDrawable.element)
                    overlay.setImageDrawable(secondDrawable.element)
                    (firstDrawable.element as? Animatable)?.start()
                    (secondDrawable.element as? Animatable)?.start()
                    handled.element = true
                }
            } else {
                // Fallback when either cached file can't be loaded: draw the default resources
                // directly, drop the broken cache pair, and ask for the remote screen using the
                // URLs from the current config.
                val (resIdBg: Int, resIdFg: Int) = main.defaultResourceIds
                bg.setImageResource(resIdBg)
                overlay.setImageResource(resIdFg)
                main.launcherViewModel.clearCache(pair.first, pair.second)
                val launcherBgUrl = main.appData.configBean.launcherBgUrl
                val launcherImgUrl = main.appData.configBean.launcherImgUrl
                main.launcherViewModel.requestRemoteScreen(launcherBgUrl, launcherImgUrl)
                handled.element = true
            }
        }

    }

    /**
     * Tag for log output; open so subclasses can log under their own name.
     */
    internal open val logTag = "Main"

    /**
     * Default splash as (background, foreground) drawable ids, used by both the failure fallback
     * and showDefaultBackground.
     */
    private val defaultResourceIds =
        Pair(R.drawable.main_bg_launcher_default_background, R.drawable.main_bg_launcher_default_foreground)

    internal val preference: IEtPreference by inject()

    private val haveReadDao: HaveReadDao by inject()
    private val listNewsDao: ListNewsDao by inject()
    private val appData: IEtAppData by inject()

    /**
     * Coroutine scope separate from lifecycleScope, used for clearing session data and cancelled
     * in onDestroy.
     */
    private val mainScope: CoroutineScope = MainScope()

    internal val ga4MainHelper: Ga4MainHelper by lazy { Ga4MainHelper() }

    /**
     * Holds the current update or error dialog; each new dialog dismisses the previous one first,
     * so at most one is showing.
     */
    internal var dialog: AlertDialog? = null
    private var permissionDialog: Dialog? = null

    var launcherLogView: LauncherLogView? = null
    /**
     * Zero means no splash has been drawn yet, which keeps checkAndNavigateNext waiting; otherwise
     * it holds the wall-clock time the splash was shown.
     */
    private var lastScreenShownTime: Long = 0

    /**
     * Set once the permission flow has finished; after that, onStart only re-runs the navigation
     * check instead of asking again.
     */
    private var permissionGranted = false
    /**
     * True between onPause and onResume; onStart reads it to decide whether to request
     * permissions.
     */
    internal var paused = false

    // Image loader
    private var imageLoader: EtImageLoader? = null

    /**
     * Created at the end of onCreate and released in onDestroy; its results come back through
     * permissionCallback.
     */
    internal var permissionHelper: AppLaunchPermissionHelper? = null

    // 呈現所有由資料層傳遞來的事件
    internal lateinit var launcherViewModel: ILauncherViewModel

    /**
     * Glide-side target that never draws by itself, because setResource is a no-op; success passes
     * the drawable on, while failure and clearing pass null, and clearing also empties the view.
     */
    @Suppress("ClassName")
    internal class CacheGlideImageTarget(imageView: ImageView) : BaseImageViewTarget<ImageView, Drawable>(imageView) {

        var handleResource: ((Drawable?) -> Unit)? = null

        override fun onLoadFailed(errorDrawable: Drawable?) {
            handleResource?.invoke(null)
        }

        override fun setResource(resource: Drawable?) = Unit

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            handleResource?.invoke(resource)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            handleResource?.invoke(null)
            view.setImageDrawable(null)
        }
    }

    /**
     * Coil-side target whose onSuccess override does not call the base class, so the image is not
     * put into the view automatically; errors and lifecycle destruction both report null.
     */
    @Suppress("ClassName")
    class CacheCoilImageTarget(imageView: ImageView) : ImageViewTarget(imageView) {
        var handleResource: ((Drawable?) -> Unit)? = null

        override fun onError(error: Drawable?) {
            handleResource?.invoke(null)
        }

        override fun onSuccess(result: Drawable) {
            handleResource?.invoke(result)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            handleResource?.invoke(null)
        }
    }

    /**
     * Bridges AppLaunchPermissionHelper to this screen: completion marks permissions handled and
     * starts the launch, and rationale requests show a non-cancelable explanation dialog.
     */
    private val permissionCallback = object: AppLaunchPermissionHelper.PermissionResult {
        /**
         * 權限流程完成
         */
        override fun onCompleted() {
            permissionGranted = true
            startLaunch()
        }

        /**
         * 顯示說明
         */
        override fun onShowRationale(
            permission: String,
            positiveAction: () -> Unit,
            negativeAction: () -> Unit
        ) {
            // Only location and notification permissions get a rationale dialog; for any other
            // permission nothing is shown, so neither action is invoked. The dialog is stored so
            // onDestroy can dismiss it.
            if(permission == Manifest.permission.ACCESS_COARSE_LOCATION) {
                permissionDialog =
                    AlertDialog.Builder(this@Main, R.style.EtAlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(R.string.dlg_msg_perm_explanation)
                    .setNegativeButton(
                        R.string.dlg_btn_permission_skip,
                        DialogButtonClickListener(negativeAction, 0)
                    )
                    .setPositiveButton(
                        R.string.dlg_btn_permission_allow,
                        DialogButtonClickListener(positiveAction, 1)
                    )
                    .show()
            } else if(permission == Manifest.permission.POST_NOTIFICATIONS) {
                permissionDialog =
                    AlertDialog.Builder(this@Main, R.style.EtAlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(R.string.permission_msg_rationale_post_notification)
                    .setNegativeButton(
                        R.string.dlg_btn_permission_skip,
                        DialogButtonClickListener(negativeAction, 0)
                    )
                    .setPositiveButton(
                        R.string.dlg_btn_permission_allow,
                        DialogButtonClickListener(positiveAction, 1)
                    )
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays content out behind the status bar; together with the translucent status bar color
        // below, the splash fills the whole screen.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 透明loading
        window.statusBarColor =
            ContextCompat.getColor(this@Main, R.color.status_bar_alpha_mask)

        setContentView(R.layout.main)

        // Developer setting: overlays a live log of the launch steps and later holds the final
        // navigation until confirmed.
        if(preference.develop().devLauncherLog) {
            // DEV: 啟動過程 log 觀察
            launcherLogView = LauncherLogView(this).also {
                it.attachTo(findViewById<ViewGroup>(android.R.id.content))
            }
            lifecycleScope.launch {
                launcherLogView?.listen()
            }
        }

        val intent = intent
        // Starts from the launch intent's extras, or from an empty bundle when there are none; the
        // ShowLauncherScreen flag is written into it before the bundle is handed to the view model
        // as its construction parameter.
        val argument: Bundle = if (intent.extras != null) intent.extras!! else Bundle(1)
        // Show the launcher screen unless quick start is allowed
        if (allowQuickStart()) {
            argument.putBoolean("net.lantetix.ETstar.ShowLauncherScreen", false)
        } else {
            argument.putBoolean("net.lantetix.ETstar.ShowLauncherScreen", true)
            // image loader only for Loading ui
            imageLoader = EtImageLoader.with(this)
        }
        // The view model must exist before any observer below is registered and before startLaunch
        // can run from onStart.
        launcherViewModel = getViewModel<LauncherViewModel>(parameters = { parametersOf(argument) })

        // * 呈現所有由資料層傳遞來的事件 *

        // alert message
        launcherViewModel.alertState.observeNonNull(this) {
            // Alert codes: 1 shows the forced or optional update dialog, 2 a network error, 3 a
            // system error; other values are ignored.
            when (it) {
                1 -> {
                    // The update dialog needs the loaded app config for its message; if the config
                    // is still null, alert 1 shows nothing.
                    launcherViewModel.appConfig.value?.let { content ->
                        // Parse HTML to display styled message
                        val msg = content.forceUpdateMsg.fromHtml()

                        val inflater = layoutInflater.inflate(R.layout.renew_msg, null, true)

                        val message = inflater.findViewById<TextView>(R.id.renew_update_msg_text)
                        val pref = inflater.findViewById<CheckBox>(R.id.renew_pref_checkbox)

                        // Message layout is "<current version label>：<installed versionName>"
                        // followed by the HTML-parsed update message on a new line.
                        message.text = String.format("%s：%s\n%s",
                            getString(R.string.renew_current_version),
                            packageManager.getPackageInfo(packageName, 0).versionName,
                            msg)

                        val builder = AlertDialog.Builder(this)
                                .setTitle(R.string.renew_title)
                                .setView(inflater)
                                .setCancelable(false)
                                .setPositiveButton(R.string.renew_btn_positive) { _, _ ->
                                    EtAppController.gotoApp(
                                            this,
                                            EtAppController.AppType.LANTETIX,
                                            packageName,
                                            packageName,
                                            true
                                    )
                                }

                        // An optional update gets a negative button and a "don't remind" checkbox.
                        // A forced update hides the checkbox and leaves only the update button on
                        // a non-cancelable dialog.
                        if (content.isRemindUpdate) {
                            builder.setNegativeButton(R.string.renew_btn_negative, MainUpdateDialogClickListener(this, 0))

                            // Set never reminds update respectively
                            pref.setOnCheckedChangeListener(MainRenewCheckListener(this, content))
                        } else {
                            pref.visibility = View.GONE
                        }

                        // Replaces any dialog already showing.
                        dialog?.dismiss()
                        dialog = builder.create().apply {
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            show()
                        }
                    }
                }
                2 -> showErrorDialog(true)
                3 -> showErrorDialog(false)
            }
        }

        // screen source
        launcherViewModel.screenSource.observeNonNull(this) { screenSource ->
            // Load cached screen or default screen with ImageLoader.
            val bg: ImageView = findViewById(R.id.bg)
            // Both views are looked up on every emission; CACHE and REMOTE both draw from
            // screenCachePath, RESOURCE draws the default images.
            val overlay: ImageView = findViewById(R.id.fg)


            when (screenSource) {
                ScreenSource.CACHE, ScreenSource.REMOTE -> {
                    // If there is no cache path, or no image loader (the inner let then yields
                    // null), the elvis below falls back to the default background.
                    launcherViewModel.screenCachePath?.let { file ->
                        imageLoader?.let { loader ->
                            val options = RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            // One transparent instance acts as the "not loaded yet" sentinel;
                            // handleCacheResource compares slots against it by reference.
                            val transparentDrawple = ColorDrawable()
                            val firstDrawable =
                                Ref.ObjectRef<Drawable?>().also { it.element = transparentDrawple }
                            val secondDrawable =
                                Ref.ObjectRef<Drawable?>().also { it.element = transparentDrawple }
                            // Shared flag so that only the first complete result, or the first
                            // failure, decides what is drawn.
                            val handled = Ref.BooleanRef()

                            loadCacheImage(overlay, file, bg, this, loader, options, firstDrawable, secondDrawable, handled, transparentDrawple, file.first)
                            loadCacheImage(overlay, file, bg, this, loader, options, firstDrawable, secondDrawable, handled, transparentDrawple, file.second)
                        }
                    } ?:
                    // 沒有 cache image
                    showDefaultBackground(bg, overlay)
                }
                ScreenSource.RESOURCE -> {
                    // 載入預設圖片
                    showDefaultBackground(bg, overlay)
                }
                else -> {
                }
            }

            // The splash time is stamped for every source, including ones drawn asynchronously,
            // and starts the 2-second minimum counted in checkAndNavigateNext.
            lastScreenShownTime = System.currentTimeMillis()
            checkAndNavigateNext()
        }

        // page index
        launcherViewModel.pageState.observeNonNull(this) { pageIndex ->
            EtLog.cd(logTag, "[handlePageStateChanged] pageIndex $pageIndex")
            // Destinations: 0 first open (member launch, then the main page), 1 favorite channels,
            // 2 push showcase, 3 main page. Each finishes the whole task stack below it, so Back
            // does not return here.
            when (pageIndex) {
                0 -> {
                    // Marks first open as done before the member flow starts, so later launches
                    // take a different page index.
                    preference.app().isFirstOpenApp = false
                    GATracker.easySend(getString(R.string.ga_action_first_open_app))

                    // Analytics First-Open
                    ga4MainHelper.logEventFirstOpen()

                    // The main page intent rides along as an extra, for the member screen to open
                    // when it closes.
                    val navigationIntent = EtIntent.createMemberLaunchIntent(this, 0)
                    val intent: Intent = Intent(this, MainPageActivity::class.java)
                    navigationIntent.putExtra("net.lantetix.ETstar.CloseLaunchIntent", intent)
                    startActivityWithoutException(logTag, navigationIntent)
                    finishAffinity()
                }
                1 -> {
                    val chooserIntent = Intent(this, FavoriteChannelActivity::class.java)
                    chooserIntent.setPackage("net.lantetix.ETstar")
                    chooserIntent.putExtra("net.lantetix.ETstar.BackToParent", true)
                    startActivityWithoutException(logTag, chooserIntent)
                    finishAffinity()
                }
                2 -> {
                    // push notification shown
                    val chooserIntent = Intent(this, PushShowcaseActivity::class.java)
                    startActivityWithoutException(logTag, chooserIntent)
                    finishAffinity()
                }
                // 3 enters the main page. In the dev log mode it waits for the confirm button.
                3 -> {
                    // In dev log mode the jump waits for the overlay's confirm button; otherwise
                    // it happens right away.
                    val onConfirm: () -> Unit = {
                        startActivityWithoutException(logTag, Intent(this, MainPageActivity::class.java))
                        finishAffinity()
                    }
                    if(launcherLogView != null) {
                        // DEV: 等待確認後再執行
                        launcherLogView?.setupConfirmButton(onConfirm)
                    }else {
                        onConfirm.invoke()
                    }
                }
            }
        }

        // re-register CM registrar
        launcherViewModel.apiList.observeNonNull(this) {
            // Without a stored registration id, a fresh registration with the messaging service
            // starts; with one, the id and both push preferences are sent to the server.
            val registrationId: String = CMPrefManager.registrationId
            // Register to FCM if there is no registration id yet
            if (TextUtils.isEmpty(registrationId)) {
                EtNonFatalLog.log023_InitCMRegistrar()
                CMRegistrar.registerCM(this)
            } else {
                val hePushNotification = preference.push().pushNotification
                val petPushNotification = preference.push().petPushNotification
                CMRegistrar(this).registerCMOnServer(registrationId, hePushNotification, petPushNotification)
            }
        }

        // app config
        launcherViewModel.appConfig.observeNonNull(this) {
            // App config is one of the gates in checkAndNavigateNext, so its arrival re-runs the
            // check.
            checkAndNavigateNext()
        }

        // Bookmark synchronization completed
        launcherViewModel.bookmarkSync.observe(this) {
            // Only a true value counts; null or false leaves navigation waiting.
            if (it == true) {
                checkAndNavigateNext()
            }
        }

        // delete all news
        launcherViewModel.deleteAllNewsCompleted.observe(this) {
            // Set by the news deletion below, or at once on quick start; checkAndNavigateNext
            // waits for it.
            if (it == true) {
                checkAndNavigateNext()
            }
        }

        // * 後續事件 *

        // request cache screen after all handlers been set
        launcherViewModel.requestCacheScreen()

        // request encrypted ad id after all handlers been set
        launcherViewModel.requestEncryptAdId()

        // encrypt device id for news ad
        EtNewsAdUtils.encryptDeviceId(this)

        // send referrer campaign to GA
        intent.getStringExtra(CAMPAIGN_REFERRER)?.let { referrer ->
            GATracker.sendGACampaign("Home Screen", referrer)

            // Logs the referrer as a non-fatal event for launch tracking.
            EtNonFatalLog.log083_AppLaunchIntentReferrerUrl(referrer)

            "[onCreate] referrer $referrer"
        }

        // clear cover ad preferences
        preference.coverAd().editor.clear()

        // remove expired mood data
        launcherViewModel.deleteExpiredMoodRecords()

        // * Quick starts to news activity without initialize resources. *
        if(allowQuickStart()) {
            // Complete immediately.
            launcherViewModel.deleteAllNewsCompleted.value = true

            // Quick start skips all the cleanup below; setting the flag at once keeps the
            // navigation gate from waiting on deletion.
            EtLog.cd(logTag, "[removeExpiredData] skip delete db")
        } else {
            // Starts expired-cache cleanup; onPause cancels it if the screen leaves the
            // foreground.
            launcherViewModel.clearExpiredCache(this)

            EtLog.cd(logTag, "[removeExpiredData] Start deleting db")

            // Delete expired read data
            haveReadDao.deleteExpired().subscribeOn(Schedulers.io())

                    .andThen(haveReadDao.deleteAlbum())

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

            // Delete news
            listNewsDao.deleteAllNews()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { launcherViewModel.deleteAllNewsCompleted.value = true },
                            onComplete = { launcherViewModel.deleteAllNewsCompleted.value = true }
                    )

            // Resets the per-launch tab message flag and clears cached popular search and event
            // tab data, so they are loaded again for this session.
            preference.app().isTabMessageShown = false
            // Session data is cleared in mainScope, so onDestroy cancels it if the activity goes
            // away first.
            mainScope.launch {
                launcherViewModel.clearSessionData()
            }

            appData.popularSearchBean = null
            appData.cEventTabList = null

            // Notification channels exist only on Android O and above; the beacon channel is
            // deleted if present, and any exception is logged instead of stopping the launch.
            if (EtEnvironment.isAtLeastVersionO) {
                // remove beacon channel if needed
                @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                val nm: NotificationManager? = this.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                nm?.let {
                    val id = getString(R.string.notification_channel_id_beacon)
                    try {
                        if (it.getNotificationChannel(id) != null) {
                            it.deleteNotificationChannel(id)
                        }
                    } catch (e: Exception) {
                        EtLog.e(logTag, "[removeBeaconNotificationChannelIfNeeded] remove beacon " +
                                "channel failed, channel id:${id} exception:${e}")
                    }
                }
            }
        }

        // Startup work that runs for both quick start and normal launch: install referrer check,
        // comScore setup and app shortcuts.
        InstallReferrerUtils.check(this)

        (applicationContext as EtApplication).initComScore()

        Shortcuts.enable(this, FlavorShortcutsProvider.list)

        // The helper is created last, after every observer is in place; onStart, which follows
        // onCreate, relies on it being non-null.
        AppLaunchPermissionHelper(this, permissionCallback).also {
            this.permissionHelper = it
        }

        lifecycleScope.launch {
            // Collects permission stages for the lifecycle of this activity; the results return
            // through permissionCallback.
            permissionHelper?.collectPermissionStage()
        }
    }

    /**
     * Dismisses both dialogs to avoid leaking their windows, releases the dev log view and
     * permission helper, and cancels mainScope work.
     */
    override fun onDestroy() {
        super.onDestroy()

        launcherLogView?.release()
        launcherLogView = null
        dialog?.dismiss()
        permissionDialog?.dismiss()

        permissionHelper?.release()
        mainScope.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the newest launch; the referrer
        // and extras are read only in onCreate, so they are not read again.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Cleanup is cancelled and the current dialog dismissed. A dismissed error dialog clears
        // the dialog field through its dismiss listener.
        paused = true
        launcherViewModel.cancelClearExpiredCache()
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onStart() {
        super.onStart()
        // Syncs the default cookie map on every start.
        CookieUtil.sync(
                CookieUtil.getCookieMap(this, CookieUtil.SYNC_TYPE.DEFAULT))

        if(permissionGranted) {
            // Posted rather than called directly so the check runs after onStart returns, when the
            // lifecycle check in checkAndNavigateNext can pass.
            Handler(Looper.getMainLooper()).post { checkAndNavigateNext() }
        } else {
            // Missing permissions are requested only when the activity has not been paused. If it
            // has been paused, or everything is already granted, the flow is treated as complete
            // and the launch starts without asking.
            if (permissionHelper?.hasSelfPermissions(this, permissions) != true && !paused) {
                permissionHelper?.checkPermissions(this, permissions)
            } else {
                permissionGranted = true
                startLaunch()
            }
        }
    }


    /**
     * Called by many observers and by itself; it proceeds only when every precondition holds, and
     * otherwise returns quietly until the next trigger.
     */
    internal fun checkAndNavigateNext() {

        if(isFinishing || !lifecycle.isAtLeastStarted()) return

        // Wait for launcherViewModel be ready.
        if(launcherViewModel.appConfig.value == null) return
        if(launcherViewModel.bookmarkSync.value != true) return
        if(launcherViewModel.deleteAllNewsCompleted.value != true) return
        // Zero means no splash has been drawn yet, so navigation waits for the screenSource
        // observer.
        if (lastScreenShownTime == 0L) return

        // 自顯示啟動圖起至少停留 2 秒
        val timeGap = System.currentTimeMillis() - lastScreenShownTime
        // Example: splash shown at t and check at t+500 ms, so the check is posted again after
        // 1500 ms; at t+2300 ms it opens the news page.
        if (timeGap < 2000) {
            "[checkTimerAndRunNext] timeGap $timeGap, postDelayed"
            Handler(mainLooper).postDelayed({ checkAndNavigateNext() }, 2000 - timeGap)
        } else {
            startNewsActivity(true)
        }
    }

    /**
     * Base launcher always shows the splash; subclasses returning true skip the splash image
     * loader, the cleanup and requestData, and go straight to startNewsActivity.
     */
    open fun allowQuickStart(): Boolean = false

    internal fun startLaunch() {
        if(allowQuickStart()) {
            // 直接進入新聞首頁。
            if(EtAppController.isEtTaskSupported()) {
                // On quick start, point tasks are refreshed only when task support is reported.
                launcherViewModel.refreshPointTasks()
            }
            startNewsActivity(true)
        } else {
            // 清空心情圖示資料
            MoodIconHelper.setMoodIconList(emptyList())
            // The launch type is 0 here; subclasses can override getLaunchType to pass another
            // value.
            launcherViewModel.requestData(getLaunchType())
        }
    }

    open fun getLaunchType(): Int = 0

    open fun isExternalLaunch() = false

    /**
     * Asks the view model to enter the main page; the chosen page comes back through pageState.
     */
    open fun startNewsActivity(checkRenewVersion: Boolean) {
        launcherViewModel.enterMainPage(checkRenewVersion)
    }

    /**
     * Show the default launcher background.
     */
    private fun showDefaultBackground(bg: ImageView, overlay: ImageView) {
        // Without an image loader (quick start) nothing is drawn.
        val loader = imageLoader ?: return
        val options = RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        // 載入預設圖片
        val (resIdBg: Int, resIdFg: Int) = defaultResourceIds

        // Both default resources go through the loader with the same fit-center options as the
        // cached images.
        loader.load(resIdBg)
                .apply(options)
                .into(bg)
        loader.load(resIdFg)
                .apply(options)
                .into(overlay)
    }

    private fun showErrorDialog(network: Boolean) {
        // Replaces any showing dialog; the reload button asks the view model for the config again.
        dialog?.dismiss()
        val builder = AlertDialog.Builder(this)
        if (network) {
            builder.setTitle(R.string.dlg_title_network_error)
                    .setMessage(R.string.dlg_msg_network_error)
        } else {
            builder.setTitle(R.string.dlg_title_system_error)
                    .setMessage(R.string.dlg_msg_system_error)
        }
        dialog = builder.setCancelable(false)
                .setPositiveButton(R.string.dlg_btn_reload) { _, _ -> launcherViewModel.requestConfig() }
                .create().apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Clears the field once this dialog closes, so later code doesn't dismiss a
                    // dialog that is already gone.
                    setOnDismissListener {
                        dialog = null
                    }
                    show()
                }

    }

}
