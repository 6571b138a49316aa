/*
 * Hosts a CoverageFragment under a collapsing toolbar and fills it from the coverage bean and url
 * carried by the launching intent or by a later one. onCreate and onNewIntent only stage those
 * values in pendingArgs. openCoverageFragment commits the fragment once the activity is not
 * paused, so it runs from onPostResume, or straight from onNewIntent when the activity is already
 * resumed. The fragment's extra titles, launch type and GA4 arguments come from a Koin-provided
 * metadata view model built on the intent extras. When an ad web view can be created, it is
 * attached to the root content view and tied to the lifecycle through an observer that onDestroy
 * removes.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage
import net.lantetix.phone.app.view.fragment.CoverageFragment
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows a [CoverageFragment] for a coverage under a collapsing toolbar.
 */
class CoverageActivity : BaseActivity(), IToolbarLayout {

    private val logTag = CoverageActivity::class.java.simpleName

    // Coverage and url waiting to be shown once the activity is resumed
    private var pendingArgs: Pair<CoverageBean, String>? = null

    private lateinit var toolbarLayout: CollapsingToolbarLayout

    /**
     * Resolved from Koin on the first .value access, with the intent extras passed as the view
     * model's parameters; the first access is when the fragment bundle is built.
     */
    private val metadataViewModel: Lazy<IMetadataViewModel> =
        viewModel<MetadataViewModel> { parametersOf(intent.extras) }

    /**
     * Non-null only when onCreate created an ad web view; it is kept so onDestroy can unregister
     * the same observer.
     */
    private var adObserver: DefaultThirdPartyAdLifecycleObserver? = null

    /**
     * Does nothing while isActivityPaused is true and leaves pendingArgs set for the next
     * onPostResume; waiting for resume keeps the commit out of the window after state is saved,
     * where commit() throws.
     */
    private fun openCoverageFragment() {
        if (!isActivityPaused) {
            pendingArgs?.also {
                // Cleared before use, so a second call (such as onNewIntent followed by
                // onPostResume) commits each staged pair only once.
                pendingArgs = null
                val (bean, url) = it
                val builderLambda = {
                    CoverageFragment.BundleBuilder.with(bean, 4)
                        .setM1Title(metadataViewModel.value.m1Title)
                        .setM2Title(metadataViewModel.value.m2Title)
                        .setLaunchType(metadataViewModel.value.launchType)
                }
                val builder = builderLambda()
                metadataViewModel.value.ga4Args?.let { ga4Args -> builder.setGa4(ga4Args) }
                // A blank url is left out of the bundle entirely instead of being stored as an
                // empty string.
                if (url.isNotBlank()) {
                    builder.setUrl(url)
                }
                val bundle = builder.build()

                val coverageFragment = CoverageFragment().apply {
                    arguments = bundle
                }
                supportFragmentManager.beginTransaction().run {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    // replace drops any coverage fragment already in the container, so a new
                    // intent swaps the page instead of stacking it.
                    replace(R.id.fragmentContainer, coverageFragment)
                    commit()
                }
            }
        }
    }

    override fun findCustomView(attachView: (view: CollapsingToolbarLayout) -> Unit) {
        attachView(toolbarLayout)
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Clearing translucency and laying out fullscreen lets content draw under the status bar;
        // onStatusBarSizeChanged then pushes the toolbar down by the bar height.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE // for setFitsSystemWindows
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // allow change to the layout (hide status but still be visible)
        )
        setContentView(R.layout.main_collapsingtoolbar)
        // The coordinator adds no inset padding of its own; the toolbar margin handles the status
        // bar instead.
        findViewById<CoordinatorLayout?>(R.id.mainContent)?.fitsSystemWindows = false
        toolbarLayout = findViewById(R.id.collapsing_toolbar)
        iStatusBar.monitorStatusBarHeight(toolbarLayout)

        // Show the Up button in the action bar.
        initActionBar()
        // After recreation a restored fragment already sits in the container, so nothing is staged
        // and the existing fragment is kept.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            // During initial setup, plug in the details fragment.
            val bundle = intent.extras ?: Bundle.EMPTY
            val coverageBeanValue: CoverageBean? = bundle.getParcelable("net.lantetix.ETstar.CoverageBean")

            // A missing bean falls back to one converted from a default-constructed
            // CoverageRespVo, and a missing url falls back to an empty string, so first creation
            // always stages a pair.
            pendingArgs = Pair(
                coverageBeanValue ?: CoverageRespVo().toCoverage(),
                bundle.getString("net.lantetix.ETstar.Url", "")
            )
        }

        val webView = ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)
        // createThirdPartyWebView may return null, and in that case no ad view or observer is set
        // up.
        if (webView != null) {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            webView.addToRootView(contentView)
            webView.loadUrl("file:///android_asset/webview/Test3rdParty.html")
            adObserver = DefaultThirdPartyAdLifecycleObserver(webView, logTag).also {
                lifecycle.addObserver(it)
            }
        }

        MoodIconHelper.preloadAllMoodIcon(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        adObserver?.also {
            lifecycle.removeObserver(it)
            adObserver = null
        }
    }

    /**
     * Sets the toolbar's top margin to the reported size, so 72 px places it 72 px lower; the cast
     * assumes the toolbar's parent uses margin layout params.
     */
    override fun onStatusBarSizeChanged(size: Int) {
        findViewById<Toolbar>(R.id.et_toolbar)?.let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = size
        }
    }

    override fun onNewIntent(newIntent: Intent?) {
        // Read from the activity's intent before super.onNewIntent. No setIntent call is made
        // here, so this stays the launching intent's bean, or the default bean if that intent had
        // none.
        val bean: CoverageBean? = intent?.extras?.getParcelable("net.lantetix.ETstar.CoverageBean")
        val currentCoverage = (bean ?: CoverageRespVo().toCoverage())

        super.onNewIntent(newIntent)
        val bundle = newIntent?.extras
        val coverageBeanValue: CoverageBean? = bundle?.getParcelable("net.lantetix.ETstar.CoverageBean")
        val url = bundle?.getString("net.lantetix.ETstar.Url") ?: ""
        // The page only reloads when the new intent carries a bean whose id differs from that one;
        // the same id or no bean leaves the current page as it is.
        if (coverageBeanValue != null && currentCoverage.id != coverageBeanValue.id) {
            pendingArgs = Pair(coverageBeanValue, url)
            // Commits at once if the activity is resumed, otherwise waits for onPostResume.
            openCoverageFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        // Queues a block that runs the next time the lifecycle reaches RESUMED and re-expands the
        // app bar; nothing happens if the toolbar's parent is not an AppBarLayout.
        lifecycleScope.launchWhenResumed {
            (toolbarLayout.parent as? AppBarLayout)?.setExpanded(true)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        openCoverageFragment()
    }

    override fun setTitle(appbarTitle: String) {
        toolbarLayout.isTitleEnabled = appbarTitle.isNotBlank()
        toolbarLayout.title = appbarTitle
        // The cast picks the CharSequence overload of setTitle, so this call does not recurse into
        // this String overload.
        setTitle(appbarTitle as CharSequence)
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.EntryBuilder.with(0).into(intent)
    }

    override fun getActionBarBackgroundMode(): Int = 4

    override fun getStatusBarColorResId(): Int = android.R.color.transparent

    /**
     * Writes extras under the same bean and url keys that onCreate and onNewIntent read; the
     * private constructor forces callers through with(), which always stores the coverage bean.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.ETstar.Ga4Args", args)
            return this
        }

        fun setActionBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", backToPrevious)
            return this
        }

        fun setUrl(url: String): BundleBuilder {
            bundle.putString("net.lantetix.ETstar.Url", url)
            return this
        }

        /**
         * Returns the builder's own bundle, not a copy, so setters called after build still change
         * it.
         */
        fun build() = bundle

        companion object {
            fun with(coverageBean: CoverageBean): BundleBuilder {
                return BundleBuilder(Bundle(7))
                    .apply { bundle.putParcelable("net.lantetix.ETstar.CoverageBean", coverageBean) }
            }
        }

    }
}
