/*
 * Shows either a horoscope or a tarot channel fragment, chosen by the widget id in the intent
 * extras that the nested BundleBuilder writes. onCreate reads those extras and finishes at once if
 * the id is missing. Otherwise it sets the title and launch type, may attach a third-party ad web
 * view whose lifecycle observer is removed in onDestroy, and builds the fragment's arguments. It
 * swaps the fragment in only when the container does not already hold one of the right type. Each
 * onResume starts a have-read id fetch into the shared disposables, and each onPause disposes
 * them.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.toEntry
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.app.view.fragment.HoroscopeChannelFragment
import net.lantetix.phone.app.view.fragment.TarotChannelFragment
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WidgetChannelActivity : BaseActivity() {
    override fun getActionBarBackgroundMode(): Int {
        return 4
    }

    override fun getMenuType(): String {
        return "a"
    }

    /**
     * Set only when ThirdPartyAdTrackingUtils returns a web view; onDestroy unregisters it and
     * clears it.
     */
    private var thirdPartyAdObserver: DefaultThirdPartyAdLifecycleObserver? = null
    private val tag: String = WidgetChannelActivity::class.java.simpleName
    /**
     * Holds the subscriptions started by fetchIds in onResume, which onPause disposes, so each
     * resume starts a fresh fetch.
     */
    private val disposables = EtCompositeDisposable(CompositeDisposable(), lifecycle)
    /**
     * Lazy; the view model is first resolved in onResume through value.
     */
    val viewModel: Lazy<IHaveReadViewModel> = viewModel<HaveReadViewModel>()
    private val haveReadKinds: List<IHaveReadViewModel.HaveReadKind> =
        listOf(IHaveReadViewModel.NormalImage, IHaveReadViewModel.LemonImage)

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    /**
     * A true result from checkChildFragmentBackPressed means the back press is treated as handled,
     * so the default back behavior is skipped.
     */
    override fun onBackPressed() {
        if (!checkChildFragmentBackPressed(false)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_collapsingtoolbar)
        // With no extras every lookup below returns its default, so the widget id becomes 0 and
        // the activity finishes.
        val bundle = intent.extras ?: Bundle.EMPTY

        // 0 is the default when the key is absent and counts as an unknown widget.
        val widgetId = bundle.getInt("net.lantetix.ETstar.WidgetId", 0)
        if (widgetId == 0) {
            showToast("Unknown widget id!")
            finish()
            return
        }

        // The view model is given the whole extras bundle; launchType is taken from it and passed
        // on to both fragment builders.
        val metadataViewModel = getViewModel<MetadataViewModel> {
            parametersOf(bundle)
        }

        //init
        initActionBar()
        // Id 5 has a title here but no fragment branch below, so it keeps whatever the container
        // already shows.
        setActionBarTitle(widgetId)
        launchType = metadataViewModel.launchType
        iPromotion.checkExternalLaunch(launchType)

        //create & show 3rd party ad
        val webView = ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)
        // A null web view means no ad is shown and no observer is registered.
        if (webView != null) {
            (findViewById(android.R.id.content) as ViewGroup).also {
                webView.addToRootView(it)
            }
            webView.loadUrl("file:///android_asset/webview/Test3rdParty.html")

            thirdPartyAdObserver = DefaultThirdPartyAdLifecycleObserver(webView, tag).also {
                lifecycle.addObserver(it)
            }
        }

        MoodIconHelper.preloadAllMoodIcon(this)

        // supportListAd is the inverse of the list-ad switch for this menu type; supportHoroscope
        // is turned on only for id 3.
        val extraDataConfigBean = ExtraDataConfigBean(0L).apply {
            this.supportListAd = !EtAppController.isListAdDisabled(menuType)
            if (widgetId == 3) {
                supportHoroscope = true
            }
        }

        var targetFragment: Fragment? = null
        // After recreation the fragment manager has already restored the fragment, so the type
        // checks below keep that instance and its state instead of replacing it.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        when (widgetId) {
            3 -> {
                if (currentFragment !is HoroscopeChannelFragment) {
                    targetFragment = HoroscopeChannelFragment()

                    // Missing extras fall back to an entry built from an empty response, an empty
                    // list and the Error status.
                    val entryBean =
                        bundle.getParcelable<HoroscopeEntryBean>("net.lantetix.ETstar.HoroscopeEntryBean")
                            ?: HoroscopeEntryRespVo().toEntry()
                    val horoscopeBeanList =
                        bundle.getParcelableArrayList<HoroscopeBean>(
                            "net.lantetix.ETstar.DailyHoroscopeListBean"
                        )
                            ?: arrayListOf()
                    val horoscopeStatus =
                        bundle.getParcelable<HoroscopeStatus>("net.lantetix.ETstar.HoroscopeStatus")
                            ?: HoroscopeStatus.Error

                    // Ads inside the fragment are enabled unless widget ads are switched off.
                    targetFragment.arguments = HoroscopeChannelFragment.BundleBuilder.with(
                        entryBean,
                        horoscopeBeanList,
                        horoscopeStatus,
                        extraDataConfigBean
                    )
                        .setLaunchType(launchType)
                        .setAdEnable(!EtAppController.isWidgetAdDisabled())
                        .build()
                }
            }
            4 -> {
                if (currentFragment !is TarotChannelFragment) {
                    targetFragment = TarotChannelFragment()

                    // A missing tarot type falls back to Unselected.
                    val tarotType = bundle.getParcelable<TarotType>("net.lantetix.ETstar.TarotType")
                        ?: TarotType.Unselected

                    targetFragment.arguments = TarotChannelFragment.BundleBuilder.with(
                        tarotType,
                        extraDataConfigBean
                    )
                        .setLaunchType(launchType)
                        .setAdEnable(!EtAppController.isWidgetAdDisabled())
                        .build()
                }
            }
        }

        // Stays null when the right fragment is already shown or the id is neither 3 nor 4.
        if (targetFragment != null) {
            supportFragmentManager.replaceContent(R.id.fragmentContainer, targetFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Inside run, this is the observer and lifecycle is the activity's own lifecycle.
        thirdPartyAdObserver?.run {
            lifecycle.removeObserver(this)
            thirdPartyAdObserver = null
        }
    }

    override fun onPause() {
        super.onPause()
        disposables.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        viewModel.value.fetchIds(haveReadKinds, disposables)
    }

    fun setActionBarTitle(widgetId: Int) {
        title = getTitleForWidget(widgetId)
    }

    /**
     * Any id other than 3, 4 or 5 gets an empty title.
     */
    fun getTitleForWidget(widgetId: Int): String {
        return when (widgetId) {
            3 -> {
                getString(R.string.horoscope)
            }
            4 -> {
                getString(R.string.tarot)
            }
            5 -> {
                getString(R.string.widget_horoscope_screenshot_button)
            }
            else -> {
                ""
            }
        }
    }

    override fun findForegroundFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    }

    /**
     * Builds the extras that onCreate reads, so its keys must match the ones read there. onCreate
     * does not read "key_launch_type" itself; it reaches MetadataViewModel as part of the bundle.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        fun build(): Bundle {
            return bundle
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        companion object {
            fun withHoroscope(
                entryBean: HoroscopeEntryBean,
                listBean: ArrayList<HoroscopeBean>,
                horoscopeStatus: HoroscopeStatus
            ): BundleBuilder {
                // The capacity 5 is only an initial size hint: four entries go in here, and
                // setLaunchType can add a fifth.
                return BundleBuilder(Bundle(5).apply {
                    putInt("net.lantetix.ETstar.WidgetId", 3)
                    putParcelable("net.lantetix.ETstar.HoroscopeEntryBean", entryBean)
                    putParcelableArrayList(
                        "net.lantetix.ETstar.DailyHoroscopeListBean",
                        listBean
                    )
                    putParcelable("net.lantetix.ETstar.HoroscopeStatus", horoscopeStatus)
                })
            }

            fun withTarot(tarotType: TarotType): BundleBuilder {
                // Holds the widget id and the tarot type; a later setLaunchType grows the bundle
                // past this initial hint.
                return BundleBuilder(Bundle(2).apply {
                    putInt("net.lantetix.ETstar.WidgetId", 4)
                    putParcelable("net.lantetix.ETstar.TarotType", tarotType)
                })
            }
        }
    }
}
