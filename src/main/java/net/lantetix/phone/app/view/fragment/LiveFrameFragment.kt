/*
 * Shows a tabbed screen whose tab bar is driven by a ViewPager of blank pages, while the real
 * content fragments are added, shown and hidden by hand in fragment_container through the child
 * fragment manager. When the view model delivers the tab list, handleTabList builds a fixed video
 * page, a fixed live page and one page per channel, installs a new adapter and picks the start
 * page from the activity's page selector. Both the pager listener and setCurrentPageSelector end
 * in displaySelectedPage, which reuses a fragment found by its tag or creates one. The adapter's
 * currentFragment records what is on screen; it is used for the next hide and for back handling.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.viewpager.AppViewPager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class LiveFrameFragment : Fragment(), IOnBackPressedOverride {

    private val logTag = "LiveFrameFragment"

    /**
     * Taken from the host activity in onCreate; it stays hidden until a tab list has been bound to
     * the pager.
     */
    private var tabBar: ITabBar? = null

    private lateinit var viewPager: AppViewPager
    /**
     * Outlives the view because onDestroyView does not clear it, so its currentFragment can be
     * carried into the adapter built for the next tab list.
     */
    private var pagerAdapter: ChannelPagerAdapter2? = null
    private lateinit var progressBar: ProgressBar

    /**
     * Shared with the host activity; only its pageSelector value is read, once per tab list, to
     * choose the start page.
     */
    private val activityViewModel: IMainPageViewModel
            by activityViewModel<MainPageViewModel>()

    private val viewModel: ILiveFrameViewModel
            by viewModel<LiveFrameViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_frame, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.view_pager)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getBoolean("net.lantetix.ETstar.EnterFromShortcut", false)
        (activity as IActivityListenerGetter).iTabBar.apply {
            // The host activity must implement IActivityListenerGetter or the cast throws; the bar
            // hidden here is shown again at the end of handleTabList.
            hide()
        }.let {
            tabBar = it
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.apply {
            // These observers are tied to viewLifecycleOwner, so they stop with the view rather
            // than with the fragment.
            isLoading.observeNonNull(viewLifecycleOwner) { isLoading ->
                progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            tabList.observeNonNull(viewLifecycleOwner) { tabList ->
                handleTabList(tabList)
            }
            // Starts the load whose result arrives through tabList, after both observers are
            // registered.
            requestTabList()
        }
    }

    override fun onStart() {
        super.onStart()

        // Observed only between onStart and onStop, with the fragment as owner; each value is a
        // page type handed to setCurrentPageSelector.
        viewModel.framePageSelector.observeNonNull(this) {
            setCurrentPageSelector(it)
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.framePageSelector.removeObservers(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the listener and the adapter keeps the destroyed view's pager from driving
        // further switches; the tab bar is then detached from it.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.adapter = null

        tabBar?.releaseTargetViewPager(viewPager)
    }

    override fun onChildActionBackPressed(): Boolean {
        return false
    }

    /**
     * Back presses go to the child fragment on screen when it implements IOnBackPressedOverride;
     * otherwise false is returned.
     */
    override fun onChildBackPressed(): Boolean {
        val currentFragment = pagerAdapter?.currentFragment
        return if (currentFragment is IOnBackPressedOverride) currentFragment.onChildBackPressed()
        else false
    }

    /**
     * Every page the pager selects, including tab taps, becomes a fragment switch.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            displaySelectedPage(position)
        }
    }

    /**
     * Page order is fixed: index 0 is the video page, 1 the live page, and channel i sits at index
     * i+2 with type i+100, its name as title and its id as subtitle. The fragment tags and the
     * sort matching below both rely on the id being the subtitle.
     */
    private fun handleTabList(tabList: List<CEventTabBean>) {
        viewPager.setSwipeEnabled(false)

        val pagePosList = mutableListOf<ChannelPageInfo>()

        pagePosList.add(
            ChannelPageInfo(
                ChannelPageInfo.TYPE_VIDEO,
                getString(R.string.bobuting_channel),
                null
            )
        )
        pagePosList.add(
            ChannelPageInfo(
                ChannelPageInfo.TYPE_LIVE,
                getString(R.string.bobuting_live),
                null
            )
        )

        // channel tabs are typed by their index offset by 100
        tabList.forEachIndexed { index, channel ->
            pagePosList.add(
                ChannelPageInfo(index + 100, channel.name, channel.id)
            )
        }

        // The intent's launch type, or DEFAULT_LAUNCH_TYPE when there is no activity or no extra;
        // the adapter keeps it as startIndex.
        val launchType = activity?.intent?.getIntExtra("key_launch_type", DEFAULT_LAUNCH_TYPE)
            ?: DEFAULT_LAUNCH_TYPE
        // Keep track of the page still shown so the next switch hides it.
        val previousFragment = pagerAdapter?.currentFragment
        pagerAdapter = ChannelPagerAdapter2(pagePosList, launchType).also {
            it.currentFragment = previousFragment
        }
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(pageChangeListener)
        tabBar?.setupWithViewPager(viewPager)
        tabBar?.show()

        // A Live selector whose sort equals the default live or video channel id picks that fixed
        // page. Any other Live sort picks the first channel whose id appears in it, and falls back
        // to the live page. Any other selector picks the video page.
        when (val pageSelector = activityViewModel.pageSelector.value) {
            is PageSelector.Live -> {
                val channelSort = pageSelector.sort
                when (channelSort) {
                    LiveState.getDefaultChannelId(true) -> {
                        setCurrentPageSelector(ChannelPageInfo.TYPE_LIVE)
                    }

                    LiveState.getDefaultChannelId(false) -> {
                        setCurrentPageSelector(ChannelPageInfo.TYPE_VIDEO)
                    }

                    else -> {
                        // select the first sort entry that matches a channel tab
                        channelSort.forEach { sort ->
                            pagerAdapter?.pagePosList?.find { it.subtitle == sort }
                                ?.let { page ->
                                    setCurrentPageSelector(page.channelType)
                                    // Because forEach is inline, this return leaves handleTabList
                                    // itself, so the live fallback below is skipped once a channel
                                    // matched.
                                    return
                                }
                        }
                        setCurrentPageSelector(ChannelPageInfo.TYPE_LIVE)
                    }
                }
            }
            else -> {
                setCurrentPageSelector(ChannelPageInfo.TYPE_VIDEO)
            }
        }
    }

    /**
     * Turns a page type into a pager index: for example, TYPE_LIVE gives 1 because the live page
     * is always second. With no adapter the index is 0. Setting a different currentItem reaches
     * displaySelectedPage through pageChangeListener, but the same index needs the direct call.
     */
    private fun setCurrentPageSelector(selector: Int) {
        val find = pagerAdapter?.pagePosList?.indexOfFirst {
            it.channelType == selector
        } ?: 0

        EtLog.d(logTag, "[setCurrentPageSelector] selected index: $selector, page pos: $find")

        if (viewPager.currentItem != find) {
            // ViewPager本身會對currentItem做check
            // setCurrentItem進去時currentItem==find不會引發事件 得手動喚起
            viewPager.currentItem = find
        } else {
            displaySelectedPage(find)
        }

    }

    /**
     * Takes a pager position, not a type; a position outside the list falls back to the first
     * page, the video page.
     */
    private fun displaySelectedPage(selector: Int) {
        val pagerAdapter = pagerAdapter ?: return

        var targetFragment: Fragment? = null
        with(childFragmentManager) {
            val currPageTag = pagerAdapter.pagePosList
            val targetPage = currPageTag.getOrNull(selector) ?: currPageTag.first()
            val targetTag = targetPage.getFragmentTag()

            // Child fragments are looked up by tag, so a page shown before, even under a rebuilt
            // adapter, reuses its existing fragment instead of getting a new one.
            targetFragment = findFragmentByTag(targetTag)
            // 如果沒有舊的就創建新的
            if (targetFragment == null) {
                val channelPage = currPageTag.getOrNull(selector) ?: currPageTag.first()
                // Read and cleared even when a channel page is created, which takes no launch
                // type, so only the first fragment created per adapter can receive it.
                val launchType = pagerAdapter.startIndex
                // the launch type only applies to the first page created
                pagerAdapter.startIndex = 0

                targetFragment = when (val type = channelPage.channelType) {
                    ChannelPageInfo.TYPE_VIDEO -> {
                        VideoChannelCategoryFragment
                            .newInstance(VideoChannelCategoryFragment.EntryArgs(launchType))
                    }

                    ChannelPageInfo.TYPE_LIVE -> {
                        LiveListFragment
                            .newInstance(LiveListFragment.EntryArgs(launchType))
                    }

                    else -> {
                        // Channel pages keep the name as title and the id as subtitle, so the bean
                        // is built from the channel's name first and then its id, matching
                        // handleTabList.
                        val title = channelPage.subtitle ?: ""
                        val subTitle = channelPage.title
                        val channelBean = CEventTabBean(subTitle, title)

                        CEventChannelFragment.newInstance(
                            CEventChannelFragment.EntryArgs(
                                type,
                                channelBean
                            )
                        )
                    }
                }
            }
        }

        if (targetFragment == null) {
            return
        }

        // perform fragment switch
        with(childFragmentManager.beginTransaction()) {
            // Nothing is committed when the target is already on screen; otherwise the old
            // fragment is hidden in the same transaction that shows or adds the target, so one
            // child at a time is visible in fragment_container.
            val oldFragment = pagerAdapter.currentFragment
            if (oldFragment != targetFragment) {
                oldFragment?.let {
                    hide(it)
                }
                targetFragment.let {
                    if (it.isAdded) {
                        show(it).commit()
                    } else {
                        // create new fragment
                        val newTag = pagerAdapter.pagePosList.let { currPageTag ->
                            currPageTag.getOrNull(selector)?.getFragmentTag()
                                ?: currPageTag.first().getFragmentTag()
                        } ?: run {
                            // Map page type to fragment tag should be OK, it's just a failsafe.
                            EtLog.e(
                                logTag,
                                "[displaySelectedPage] page tag should not be null ,position:$selector"
                            )
                            return
                        }
                        add(R.id.fragment_container, it, newTag).commit()
                    }
                }
            }
            // Recorded even when no transaction ran, so back handling and the next switch see the
            // fragment now shown.
            pagerAdapter.currentFragment = targetFragment
        }
    }

    companion object {
        /**
         * Describes one pager page: channelType is TYPE_VIDEO, TYPE_LIVE or 100 plus the channel's
         * index; title is what the tab shows; subtitle holds the channel id and is null for the
         * two fixed pages.
         */
        private data class ChannelPageInfo(
            val channelType: Int, val title: String, val subtitle: String?
        ) {
            /**
             * Fixed pages use their type as tag, for example "1" for the live page; channel pages
             * use TYPE_CEVENT, an underscore and the channel id, so the tag stays the same when
             * the channel's position in the list changes.
             */
            fun getFragmentTag(): String {
                // for factory fragment , only channel type is enough to distinguish
                return channelType.let {
                    when (it) {
                        ChannelPageInfo.TYPE_LIVE, ChannelPageInfo.TYPE_VIDEO -> {
                            "${it}"
                        }
                        else -> {
                            "${ChannelPageInfo.TYPE_CEVENT}_$subtitle"
                        }
                    }
                }
            }

            companion object {
                const val TYPE_VIDEO = 0
                const val TYPE_LIVE = 1
                const val TYPE_CEVENT = 0x4000
            }

        }

        /**
         * Used when the activity or its intent gives no launch type.
         */
        private const val DEFAULT_LAUNCH_TYPE = 0

        /**
         * Holds the page list and the switching state shared with displaySelectedPage; its pages
         * themselves are blank views.
         */
        private class ChannelPagerAdapter2(
            pagePosList: List<ChannelPageInfo>, launchType: Int = DEFAULT_LAUNCH_TYPE
        ) : PagerAdapter() {

            val pagePosList = pagePosList

            /**
             * Launch type waiting for the first fragment that displaySelectedPage creates; set to
             * 0 once taken.
             */
            var startIndex = launchType

            /**
             * The fragment currently shown in fragment_container, or null before the first switch;
             * it is hidden on the next switch and receives back presses.
             */
            var currentFragment: Fragment? = null


            override fun getCount(): Int {
                return pagePosList.size
            }

            /**
             * Returns null for the two fixed pages and, for a channel page, a new
             * CEventChannelFragment built the same way as in displaySelectedPage.
             */
            fun getItem(position: Int): Fragment? {
                val type = pagePosList[position].channelType

                if (type == ChannelPageInfo.TYPE_VIDEO || type == ChannelPageInfo.TYPE_LIVE) {
                    // 在fragment切換時才產生有效index 之前設定的都不要生效
                    return null
                }

                val subTitle = pagePosList[position].title
                val title = pagePosList[position].subtitle ?: ""
                val channelBean = CEventTabBean(subTitle, title)

                return CEventChannelFragment.newInstance(
                    CEventChannelFragment.EntryArgs(
                        type,
                        channelBean
                    )
                )
            }

            /**
             * The pager only drives the tab bar, so each page is an empty view; the pages'
             * fragments are shown by displaySelectedPage in fragment_container.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                return View(container.context).also { container.addView(it) }
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }

            /**
             * Each item is the blank view itself, so identity decides the match.
             */
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            /**
             * The tab bar shows each page's title: the two fixed pages' names and the channels' names.
             */
            override fun getPageTitle(position: Int): CharSequence? {
                return pagePosList[position].title
            }
        }

    }

}
