/*
 * Shows a leaderboard screen made of a collapsible banner image above a tab strip and a pager,
 * with one channel or video page per tab bean. In onCreate the host activity's bars are captured,
 * and onViewCreated then wires the view model's banner, tab-list and banner-behavior LiveData to
 * handleBanner, handleTabBeanList and handleBannerBehavior. While this view exists, the host's
 * main app bar fades with the banner's collapse offset, and the banner container is kept at least
 * as tall as that bar. Back presses go to whichever page the adapter last reported as primary.
 */
package net.lantetix.phone.app.view.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.forEachIndexed
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import text.TextJoiner
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.viewmodel.BannerBehavior
import net.lantetix.phone.app.view.viewmodel.BannerState
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ILeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.TabListState
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.databinding.FragmentLeaderboardBinding
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAppBar
import net.lantetix.phone.widget.interfaces.ILoadingProgress
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IStatusBar
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Needs a host activity that implements IActivityListenerGetter, or onCreate throws; the lateinit
 * bar fields are only valid after that call.
 */
class LeaderboardFragment : Fragment(), IOnBackPressedOverride {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, which is why every
     * handler reaches views through binding?.
     */
    internal var binding: FragmentLeaderboardBinding? = null

    /**
     * Stays null if the activity is not an IActivityListenerGetter when the view is created, in
     * which case show and hide calls do nothing.
     */
    private var loadingProgress: ILoadingProgress? = null

    /**
     * Kept so back presses can reach the adapter's current primary page; it is replaced on every
     * successful tab load.
     */
    private var pagerAdapter: LeaderboardFragmentAdapter? = null

    internal lateinit var mainAppBar: IAppBar

    private lateinit var actionBar: IActionBar

    private lateinit var tabBar: ITabBar

    private lateinit var statusBar: IStatusBar

    private lateinit var toolbarBehavior: IToolbarBehavior

    private lateinit var imageLoader: EtImageLoader

    /**
     * Created in onCreate with the fragment lifecycle; it is handed to the have-read fetch on
     * resume and cleared on pause.
     */
    private var disposable: EtCompositeDisposable? = null

    private val viewModel: ILeaderboardViewModel by viewModel<LeaderboardViewModel>()

    /**
     * Scoped to the activity, so fullscreen-mode invalidation affects state shared with the host
     * rather than a copy private to this fragment.
     */
    private val activityViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    /**
     * These three kinds are fetched together on every onResume.
     */
    private val haveReadKinds: List<IHaveReadViewModel.HaveReadKind> = listOf(
        IHaveReadViewModel.NormalImage,
        IHaveReadViewModel.LemonImage,
        IHaveReadViewModel.NormalVideo
    )

    // Fades the main app bar in as the banner collapses
    private val bannerOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val range = appBarLayout.totalScrollRange
        // The guard avoids dividing by zero when nothing can scroll; the offset runs from 0 down
        // to -range, so with range 300 and offset -150 the alpha is 0.5.
        if (range > 0) {
            mainAppBar.setAlpha((-verticalOffset / range.toFloat()).coerceIn(0f, 1f))
        }
    }

    //app bar height changed
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
        val height = (bottom - top)
        // Registered on the main app bar, so the banner container never collapses to less than
        // that bar's current height.
        binding?.bannerContainer?.minimumHeight = height
    }

    /**
     * Fail shows the fallback banner, Success loads the URL into the banner view, and every other
     * state leaves the image as it is.
     */
    internal fun handleBanner(bannerState: BannerState) {
        binding?.bannerImage?.also { imageView ->
            when (bannerState) {
                BannerState.Fail -> updateBannerImage(null, false)
                is BannerState.Success -> {
                    // The result of TextJoiner.requestOptions is cast to RequestOptions before
                    // fitCenter is added.
                    val options = (TextJoiner.requestOptions(false) as RequestOptions)
                        .fitCenter()
                    val target = object : BaseImageViewTarget<ImageView, Drawable>(imageView) {
                        override fun setResource(resource: Drawable?) {
                            // A null resource from the target also lands on the fallback banner
                            // drawable inside updateBannerImage.
                            updateBannerImage(resource, false)
                        }
                    }
                    imageLoader.load(bannerState.imageUrl)
                        .apply(options)
                        .into(target)
                }
                else -> {}
            }
        }
    }

    /**
     * Scrolling toggles the container's scroll flags, and Expanded opens or collapses the banner,
     * with or without animation.
     */
    internal fun handleBannerBehavior(behavior: BannerBehavior) {
        when (behavior) {
            is BannerBehavior.Scrolling -> setBannerScrollFlags(behavior.scrolling)
            is BannerBehavior.Expanded -> binding?.bannerAppBarLayout?.also { bannerAppBarLayout ->
                bannerAppBarLayout.setExpanded(behavior.expanded, behavior.animate)
            }
        }
    }

    /**
     * Loading only shows progress; Success and Error each hide it and switch the tab strip,
     * warning page and banner scrolling between their content and error setups.
     */
    internal fun handleTabBeanList(tabListState: TabListState) {
        when (tabListState) {
            is TabListState.Loading -> {
                loadingProgress?.show()
            }
            is TabListState.Success -> {
                loadingProgress?.hide()
                binding?.tabLayout?.visibility = View.VISIBLE
                binding?.warningPage?.showContent()
                setBannerScrollFlags(true)
                binding?.also { c ->
                    c.tabLayout.setupWithViewPager(null)
                    c.viewPager.adapter =
                        LeaderboardFragmentAdapter(childFragmentManager, tabListState.tabBeanList)
                        .also { pagerAdapter = it }
                    c.tabLayout.setupWithViewPager(c.viewPager)
                }
                // Treats the tab layout's first child as the strip holding the tab views: the
                // strip gets side padding, and each tab gets zero padding and a minimum width.
                binding?.tabLayout?.also { tabLayout ->
                    with(resources) {
                        val containerPadding = getDimensionPixelSize(R.dimen.common_m5)
                        val tabPadding = getDimensionPixelSize(R.dimen.common_m2)
                        val minTabWidth = getDimensionPixelSize(R.dimen.leaderboard_tabs_min_width)
                        (tabLayout.getChildAt(0) as ViewGroup).also { v ->
                            v.updatePadding(left = containerPadding, right = containerPadding)
                            v.forEachIndexed { index, child ->
                                child.updatePadding(0, 0, 0, 0)
                                child.minimumWidth = minTabWidth
                                val notLast = index != v.childCount - 1
                                // Only gaps between tabs get a margin, so three tabs receive two
                                // end margins and the last tab sits against the strip's padding.
                                if (notLast) {
                                    (child.layoutParams as LinearLayout.LayoutParams).also {
                                        it.marginEnd = tabPadding
                                        child.layoutParams = it
                                    }
                                }
                            }
                        }
                    }

                    // Padding and margin changes were made straight on child views, so a new
                    // layout pass is requested for them to take effect.
                    tabLayout.requestLayout()
                }

                tabListState.tabBeanList.also { tabBeanList ->
                    val columnId = arguments?.let { b ->
                        b.getLong("net.lantetix.ETstar.EntryDeepLeaderboardTabId", -1)
                            .also {
                                b.remove("net.lantetix.ETstar.EntryDeepLeaderboardTabId")
                            }.takeIf { it != -1L }
                    } ?: return@also

                    tabBeanList.forEachIndexed { index, tab ->
                        if (tab.id == columnId) {
                            binding?.viewPager?.currentItem = index
                            // This returns from handleTabBeanList itself, not just the lambda, so
                            // the scan stops at the first tab whose id matches.
                            return
                        }
                    }
                }
            }
            is TabListState.Error -> {
                loadingProgress?.hide()
                // The tabs are hidden and the banner stops scrolling while the error page with its
                // retry button is shown.
                binding?.tabLayout?.visibility = View.GONE
                binding?.warningPage?.showError()
                setBannerScrollFlags(false)
            }
        }
    }

    /**
     * 監聽 App Bar 折疊狀態, 改變 App Bar Alpha
     */
    private fun toggleAppBarListener(appBarExpand: Boolean) {
        // Expanding starts the main app bar fully transparent and attaches the offset listener.
        // The other branch restores full opacity and detaches it, which keeps the host's bar
        // visible once this view is gone.
        bannerOffsetListener.also {
            if (appBarExpand) {
                mainAppBar.setAlpha(0.0f)
                binding?.bannerAppBarLayout?.addOnOffsetChangedListener(it)
            } else {
                //還原
                mainAppBar.setAlpha(1.0f)
                binding?.bannerAppBarLayout?.removeOnOffsetChangedListener(it)
            }
        }
    }

    /**
     * Enabling uses the flag value 19; disabling clears every flag, so the banner no longer
     * scrolls with the content.
     */
    private fun setBannerScrollFlags(enable: Boolean) {
        binding?.bannerContainer?.also {
            val p = (it.layoutParams as AppBarLayout.LayoutParams)
            p.scrollFlags = if (enable) {
                19
            } else {
                0
            }
            // The params are assigned back to the view, because changing scrollFlags on the
            // existing object does not trigger a new layout.
            it.layoutParams = p
        }
    }

    /**
     * When default is true, the bundled default image is padded below the status bar and resource
     * is ignored. Otherwise the padding is removed, the view is set to center crop, and resource
     * is shown, or the fallback banner if resource is null.
     */
    private fun updateBannerImage(resource: Drawable?, default: Boolean) {
        binding?.bannerImage?.also { imageView ->
            when {
                default -> {
                    imageView.updatePadding(
                        top = SystemBarsUtil.getStatusBarHeight(requireActivity())
                    )
                    imageView.setImageResource(R.drawable.main_bg_default_image)
                }
                else -> {
                    imageView.updatePadding(top = 0)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    when (resource) {
                        null -> imageView.setImageResource(R.drawable.main_etrank_banner)
                        else -> imageView.setImageDrawable(resource)
                    }
                }
            }
        }
    }

    // region IOnBackPressedOverride
    override fun onChildActionBackPressed(): Boolean =
        (pagerAdapter?.primaryItem as? IOnBackPressedOverride)
            ?.onChildActionBackPressed()
            ?: false

    /**
     * Like the action-back variant, this returns false when no page is primary yet or the page
     * does not handle back presses.
     */
    override fun onChildBackPressed(): Boolean =
        (pagerAdapter?.primaryItem as? IOnBackPressedOverride)
            ?.onChildBackPressed()
            ?: false
    // endregion

    // region Fragment life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws instead of continuing, because every later lifecycle step relies on the bars
        // assigned here.
        val hostActivity = requireActivity()
        (hostActivity as? IActivityListenerGetter
            ?: throw ClassCastException(
                "$hostActivity cannot be cast to ${IActivityListenerGetter::class.java.name}"
            )).also { getter ->
            mainAppBar = getter.iAppBar
            actionBar = getter.iActionBar
            tabBar = getter.iTabBar
            statusBar = getter.iStatusBar
            toolbarBehavior = getter.iToolbarBehavior
        }

        disposable = EtCompositeDisposable(CompositeDisposable(), lifecycle)
        // The have-read ids are fetched again on each resume, and the pending work is dropped on
        // each pause; on destroy the observer removes itself.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                disposable?.also {
                    haveReadViewModel.fetchIds(haveReadKinds, it)
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                disposable?.disposeAll()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
            }
        })

        // Bound to this fragment, and used later to clear the banner request in onDestroyView.
        imageLoader = EtImageLoader.with(this@LeaderboardFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the binding is stored before the root is returned so
        // onViewCreated can use it.
        return FragmentLeaderboardBinding.inflate(inflater).let { b ->
            binding = b
            b.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs before binding is nulled, because detaching the offset listener goes through
        // the binding.
        toggleAppBarListener(false)
        mainAppBar.removeOnLayoutChangeListener(layoutChangeListener)
        // Cancels any banner load still in flight, so its target cannot write into a view that is
        // being destroyed.
        binding?.bannerImage?.also { imageLoader.clear(it) }
        binding = null

        // Called again on teardown so the shared fullscreen state is worked out without this
        // screen.
        activityViewModel.invalidateFullscreenMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view setup here is skipped if the fragment is no longer attached to an activity.
        binding?.also { b ->
            val currentActivity = activity ?: return@also

            (currentActivity as? IActivityListenerGetter)
                .also { getter -> loadingProgress = getter?.iLoadingProgress }

            actionBar.setTitle(getString(R.string.leaderboard))
            activityViewModel.invalidateFullscreenMode()

            // Shows the padded default image until the banner state arrives.
            updateBannerImage(null, true)
            b.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Keeps the pager in step with a tapped tab; a null tab falls back to page 0.
                    b.viewPager.currentItem = tab?.position ?: 0
                }
            })
            b.warningPage.also { warningPage ->
                warningPage.setPageStyle(PageStyle.Content(8))
                // The retry button only asks for the tab list again; the banner request is not
                // repeated.
                warningPage.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(pageStyle: Int) {
                        viewModel.requestTabList()
                    }
                }
                warningPage.showContent()
            }
            binding?.bannerContainer?.also {
                // Uses the app bar's height as it is now; this may be zero before the first
                // layout, hence the posted update below.
                it.minimumHeight = mainAppBar.height
            }
            mainAppBar.addOnLayoutChangeListener(layoutChangeListener)
            toggleAppBarListener(true)

            // Runs after layout, when the main app bar has a measured height, so the minimum is
            // right even if no layout change fires.
            binding?.leaderboardRoot?.post {
                binding?.bannerContainer?.minimumHeight = mainAppBar.height
            }
        }

        // The observers use the view lifecycle, so they stop with this view; both requests are
        // sent after the observers are attached, so their results reach the handlers.
        viewModel.also { vm ->
            vm.bannerState.observe(viewLifecycleOwner, this::handleBanner)
            vm.tabBeanList.observe(viewLifecycleOwner, this::handleTabBeanList)
            vm.bannerBehavior.observe(viewLifecycleOwner, ::handleBannerBehavior)
            vm.requestBanner()
            vm.requestTabList()
        }
    }

    // endregion

    inner class LeaderboardFragmentAdapter(
        fm: FragmentManager,
        private val tabBeanList: List<TabBean>
    ) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
        /**
         * Updated on each setPrimaryItem call; it is null until the pager first reports a primary
         * page.
         */
        var primaryItem: Fragment? = null
            private set

        override fun getCount(): Int = tabBeanList.size

        /**
         * Returns null for a position outside the list, which leaves that tab without a title.
         */
        override fun getPageTitle(position: Int): CharSequence? = tabBeanList.getOrNull(position)
            ?.run { title }

        /**
         * A position outside the list gives a ChannelFragment with no arguments.
         */
        override fun getItem(position: Int): Fragment = tabBeanList.getOrNull(position)?.let { f ->

            val bundle = when (f.isVideo) {
                // Falls back to id 0 when the binding is already gone; as an inner class, the
                // adapter reads the fragment's binding directly.
                true -> (binding?.viewPager?.id ?: 0)
                    .let { viewPagerId ->
                        VideoNewsFragment.BundleBuilder.with(f.toSingleChannel())
                            .setM2Title(f.title)
                            .setTabBean(f)
                            .setRootId(R.id.content_root)
                            .setViewPagerId(viewPagerId)
                            .setHaveReadFromActivity(false)
                            .build()
                            .apply {
                                putInt("m2_position", position)
                            }
                    }
                // The initial capacity of 4 matches the four entries put here, before the shared
                // flag is added below.
                false -> Bundle(4).apply {
                    putString("m1_type", "a")
                    putInt("m2_position", position)
                    putBoolean("is_view_pager", true)
                    putParcelable("net.lantetix.ETstar.TabBean", f)
                }
            }

            // Both page kinds get this flag on top of their own arguments.
            bundle.putBoolean("net.lantetix.ETstar.IsFromLeaderboard", true)
            (if (f.isVideo) VideoNewsFragment() else ChannelFragment())
                .apply { arguments = bundle }
        } ?: ChannelFragment()

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
            // Any item that is not a Fragment clears the field to null.
            primaryItem = item as? Fragment
        }
    }

    companion object {
        /**
         * A null tabId is stored as-is; handleTabBeanList then reads it as the -1 default and
         * selects no tab.
         */
        fun newInstance(tabId: Long?): LeaderboardFragment =
            LeaderboardFragment().apply {
                arguments = bundleOf(
                    "net.lantetix.ETstar.EntryDeepLeaderboardTabId" to tabId
                )
            }
    }
}
