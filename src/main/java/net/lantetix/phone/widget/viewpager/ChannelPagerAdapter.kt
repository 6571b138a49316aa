/*
 * Builds one page fragment per tab, choosing a warning page, a web page or a channel frame from
 * each TabBean and putting the pager-wide PagerArguments into its arguments. As a
 * FragmentStatePagerAdapter, it has pages created through getItem only when the pager needs them,
 * and it saves their state when they are destroyed. setPrimaryItem records the page on screen in
 * primaryItem. destroyItem removes the fragment in the page's channel frame container before the
 * base class drops the page.
 */
package net.lantetix.phone.widget.viewpager

import android.os.Bundle
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.fragment.ChannelFrameFragment
import net.lantetix.phone.app.view.fragment.VideoNewsFragment
import net.lantetix.phone.app.view.fragment.WarningPageFragment
import net.lantetix.phone.app.view.fragment.web.WebViewFragment

class ChannelPagerAdapter(
    fragmentManager: FragmentManager,
    private val pagerArguments: PagerArguments,
    private val tabList: List<TabBean>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Null until the base class first calls setPrimaryItem; only this adapter writes it.
     */
    var primaryItem: Fragment? = null
        private set

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // An out-of-range position gives null and yields a warning page instead of throwing.
        val tabBean = getTabItem(position)
        val pageFragment =
            when {
                tabBean == null -> {
                    WarningPageFragment().apply {
                        arguments = Bundle.EMPTY
                    }
                }

                tabBean.isWeb -> {
                    when {
                        // A web tab whose URL is empty or whitespace-only also gets the warning
                        // page.
                        tabBean.webUrl.isBlank() -> {
                            WarningPageFragment().apply {
                                arguments = Bundle.EMPTY
                            }
                        }

                        else -> {
                            WebViewFragment().apply {
                                arguments = WebViewFragment.BundleBuilder.with(tabBean.webUrl)
                                    .setWebNewsChannelTitle(tabBean.title)
                                    .setTitle(tabBean.title)
                                    .setPagePosition(position)
                                    .setDisableWebTitle(true)
                                    .enableNestedScroll(true)
                                    .setNewWebPageByAnchorType(true)
                                    .limitFbWindow(true)
                                    .build()
                            }
                        }
                    }
                }

                else -> {
                    // This bundle is not the frame's own arguments; it is nested inside them under
                    // the PrimaryItemArguments key. Video tabs build it with VideoNewsFragment's
                    // builder, other tabs get a plain bundle.
                    val primaryItemArguments = when {
                        tabBean.isVideo -> {
                            VideoNewsFragment.BundleBuilder.with(tabBean.toSingleChannel())
                                .setM1Title(pagerArguments.m1Title ?: "")
                                .setM2Title(tabBean.title)
                                .setM2Position(position)
                                .setMenuId(pagerArguments.menuId)
                                .setTabBean(tabBean)
                                .setLaunchType(pagerArguments.launchType ?: 0)
                                .setRootId(pagerArguments.rootId)
                                .setViewPagerId(pagerArguments.viewPagerId)
                                .setHaveReadFromActivity(false)
                                .build()
                        }

                        else -> {
                            bundleOf(
                                "m1_type" to pagerArguments.m1Type,
                                "m1_title" to pagerArguments.m1Title,
                                "net.lantetix.ETstar.MenuId" to pagerArguments.menuId,
                                "m2_position" to position,
                                "is_view_pager" to true,
                                "key_launch_type" to pagerArguments.launchType,
                                "net.lantetix.ETstar.TabBean" to tabBean,
                                "net.lantetix.ETstar.ImitateTabBean" to pagerArguments.immitateTabBean
                            )
                        }
                    }

                    ChannelFrameFragment().apply {
                        arguments = bundleOf(
                            "m2_position" to position,
                            "net.lantetix.ETstar.TabBean" to tabBean,
                            "m1_title" to pagerArguments.m1Title,
                            "net.lantetix.ETstar.MenuId" to pagerArguments.menuId,
                            "net.lantetix.ETstar.PrimaryItemArguments" to primaryItemArguments
                        )
                    }
                }
            }
        return pageFragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return getTabItem(position)?.title
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // An object that is not a Fragment skips the child removal and goes straight to the base
        // class.
        val itemAsFragment = `object` as? Fragment
        // commitAllowingStateLoss lets the removal run after the host state has been saved, though
        // the removal is then missing from that saved state.
        val frag = itemAsFragment?.childFragmentManager?.findFragmentById(R.id.channel_frame_container)
        if (frag != null) {
            itemAsFragment?.childFragmentManager?.beginTransaction()?.apply {
                remove(frag)
                commitAllowingStateLoss()
            }
        }
        super.destroyItem(container, position, `object`)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // Set after super, so the base class updates visibility hints first; the object is the one
        // instantiateItem returned, the Fragment from getItem.
        primaryItem = `object` as Fragment
    }

    override fun finishUpdate(container: ViewGroup) {
        // A NullPointerException from the base class while it finishes the update is logged as
        // non-fatal instead of crashing the app; any other exception still propagates.
        try {
            super.finishUpdate(container)
        } catch (e: NullPointerException) {
            EtNonFatalLog.log026_FinishUpdate(e)
        }
    }

    /**
     * getOrNull returns null for a negative or too-large position, so getPageTitle and getItem
     * never throw on a bad index.
     */
    fun getTabItem(position: Int): TabBean? {
        return tabList.getOrNull(position)
    }

    /**
     * 傳給 ChannelPagerAdapter 與狀態相關的參數
     *
     * @property m1Title m1 的 title
     * @property m1Type m1 的 type
     * @property menuId menu id
     * @property launchType launch type
     */
    data class PagerArguments(
        val m1Title: String?,
        val m1Type: String?,
        val rootId: Int,
        val menuId: Long,
        val viewPagerId: Int,
        val launchType: Int?,
        val immitateTabBean: TabBean?
    )
}
