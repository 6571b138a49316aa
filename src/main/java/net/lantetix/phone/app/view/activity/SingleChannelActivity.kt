/*
 * Hosts one channel's feed in a collapsing-toolbar screen, building its content fragment from the
 * channel and flags in the launch intent plus titles and tracking data from the metadata view
 * model. onCreate reads the extras, optionally attaches a third-party ad WebView tied to the
 * lifecycle, and calls showChannel; onNewIntent calls it again with replace set when the channel
 * differs. Have-read IDs are fetched on every resume into a disposable set that is cleared on
 * every pause. BundleBuilder writes the same extra keys that onCreate and onNewIntent read back.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.CollapsingToolbarLayout
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 *  進入單一頻道流
 */
class SingleChannelActivity : BaseActivity(), IToolbarLayout {

    /**
     * The Koin delegate is lazy, so the extras are those of the intent at first access, which is
     * inside showChannel; a retained view model keeps its original parameters.
     */
    private val metadataViewModel: IMetadataViewModel by viewModel<MetadataViewModel>(
        parameters = { parametersOf(intent.extras) }
    )
    /**
     * Shared by onResume and onPause: each resume adds fetch subscriptions, each pause disposes
     * all of them.
     */
    private val disposables = EtCompositeDisposable(CompositeDisposable(), lifecycle)

    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    private val haveReadKinds = listOf<IHaveReadViewModel.HaveReadKind>(
        IHaveReadViewModel.NormalImage,
        IHaveReadViewModel.LemonImage,
        IHaveReadViewModel.NormalVideo
    )

    /**
     * Starts at 1 and is replaced from the ChsType extra in onCreate, and again in onNewIntent
     * only when the channel changes.
     */
    private var chsType = 1

    lateinit var toolbarLayout: CollapsingToolbarLayout

    private var isFromWidget = false
    private var thirdPartyAdObserver: DefaultThirdPartyAdLifecycleObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_collapsingtoolbar)

        val bundle = intent.extras ?: Bundle.EMPTY
        toolbarLayout = findViewById(R.id.collapsing_toolbar)
        initActionBar()
        iPromotion.checkExternalLaunch(launchType)
        // The current value is the fallback, so a missing extra keeps 1.
        chsType = bundle.getInt("net.lantetix.ETstar.ChsType", chsType)
        isFromWidget = bundle.getBoolean("net.lantetix.ETstar.IsFromWidget", false)

        // 載入 Third-Party Ad 的 WebView
        ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)?.also {
            // 加在 android.R.id.content 下面
            val rootView: ViewGroup = findViewById(android.R.id.content)
            it.addToRootView(rootView)
            // 讓 WebView 讀第三方廣告的
            it.loadUrl("file:///android_asset/webview/Test3rdParty.html")
            // 用 Activity 當作 TAG，並且建立 LifecycleObserver
            thirdPartyAdObserver = DefaultThirdPartyAdLifecycleObserver(it, debugTag = SingleChannelActivity::class.java.simpleName).also { observer ->
                lifecycle.addObserver(observer)
            }
        }

        // A missing bean falls back to a default value object converted into a channel, so the
        // screen always has a channel to show.
        val singleChannel = bundle.getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean")
            ?: SingleChannelDefaultVo().toSingleChannel()

        showChannel(singleChannel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // SingleChannelActivity - Third-Party Ad
        thirdPartyAdObserver?.also {
            lifecycle.removeObserver(it)
            thirdPartyAdObserver = null
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Read before super, which makes the new intent this.intent.
        val beforeBundle = this.intent.extras
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // Without extras on the previous intent there is nothing to compare, so the new intent is
        // ignored.
        beforeBundle ?: return
        val newBundle = intent.extras ?: return

        val currentChannel = beforeBundle.getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean")
            ?: SingleChannelDefaultVo().toSingleChannel()

        val newChannel = newBundle.getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean")
            ?: SingleChannelDefaultVo().toSingleChannel()

        // Compared with equals; an equal channel keeps the current fragment and leaves chsType
        // untouched.
        if (currentChannel != newChannel) {
            chsType = newBundle.getInt("net.lantetix.ETstar.ChsType", chsType)
            // replace is true because the container already holds the old fragment and would
            // otherwise be skipped.
            showChannel(newChannel, true)
        }
    }

    fun showChannel(channel: SingleChannelBean, replace: Boolean = false) {
        // Unless replace is passed, a fragment is built only when the container is empty, so after
        // recreation the restored fragment and its original arguments are kept.
        if (replace || supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            // The fragment is told the activity handles have-read state, matching the fetchIds
            // call in onResume.
            val fragmentArgs = SingleChannelFragment.BundleBuilder
                .with(channel, chsType)
                .setM1Title(metadataViewModel.m1Title)
                .setM2Title(metadataViewModel.m2Title)
                .setLaunchType(metadataViewModel.launchType)
                .setGa4(metadataViewModel.ga4Args)
                .setHaveReadFromActivity(true)
                .setIsFromWidget(isFromWidget)
                .build()
            val fragment = SingleChannelFragment().apply {
                arguments = fragmentArgs
            }
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // replace removes whatever fragment is in the container before adding the new one.
                replace(R.id.fragmentContainer, fragment)
            }.commit()
        }
    }

    override fun findCustomView(attachView: (CollapsingToolbarLayout) -> Unit) {
        attachView(toolbarLayout)
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        // Disposing on pause stops have-read fetches while the screen is not visible; onResume
        // starts them again.
        disposables.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        haveReadViewModel.fetchIds(haveReadKinds, disposables)
    }

    override fun getActionBarBackgroundMode(): Int {
        return 4
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.EntryBuilder.with(0)
            .into(intent)
    }

    /**
     * Sets the collapsing toolbar title and also the activity title.
     */
    override fun setTitle(appbarTitle: String) {
        toolbarLayout.title = appbarTitle
        // The cast selects the CharSequence overload of the platform setTitle, so this String
        // override does not call itself.
        setTitle(appbarTitle as CharSequence)
    }

    /**
     * Setters write into one shared bundle and return the builder for chaining; build hands back
     * that same instance, not a copy.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {
            fun with(singleChannelBean: SingleChannelBean, chsType: Int): BundleBuilder {
                // The capacity of 8 covers every key: two written here plus one for each of the
                // six setters.
                return BundleBuilder(Bundle(8).apply {
                    putParcelable("net.lantetix.ETstar.SingleChannelBean", singleChannelBean)
                    putInt("net.lantetix.ETstar.ChsType", chsType)
                })
            }
        }

        fun setActionBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", backToPrevious)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.Ga4Args", args)
            return this
        }

        fun setIsFromWidget(isFromWidget: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.IsFromWidget", isFromWidget)
            return this
        }

        fun build(): Bundle {
            return bundle
        }
    }
}
