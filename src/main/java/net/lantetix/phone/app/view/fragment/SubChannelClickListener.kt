/*
 * Handles clicks on sub-channels in the channel pager. Mode 0 finds the clicked sub-channel of the
 * current tab, then either reports it to the view model while staying in place or builds a
 * launcher and opens it through EtMainMenuSelector. Other modes exit tab settings at the clicked
 * position.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChannelPagerHelper
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * 子頻道被點擊
 */
internal class SubChannelClickListener(
    val fragment: ChannelPagerFragment,
    val mode: Int
) : RecyclerAdapterBase.OnItemClickListener {

    override fun onClick(view: View, position: Int) {
        when (mode) {
            0 -> {
                // The tab comes from the pager's current item, so a click is read against the
                // visible tab. A null adapter, a missing tab or an out-of-range position ends the
                // click silently.
                val tabItem = fragment.pagerAdapter?.getTabItem(fragment.newsViewPager.currentItem)
                val subchannel = if (tabItem != null) {
                    fragment.newsChannelViewModel.getSubChannelList(tabItem.id)
                        .getOrNull(position)
                } else {
                    null
                }
                if (tabItem == null || subchannel == null) {
                    return
                }
                // Type "a" sub-channels do not launch: the view model is notified and the
                // subscription adapter moves focus to this position.
                if ("a" == subchannel.type) {
                    fragment.newsChannelViewModel.notifySubChannelNewsClicked(tabItem, subchannel.id, position)
                    fragment.subscriptionAdapter.notifyFocusChange(position)
                    return
                }
                val appLauncher = subchannel.toLauncher(false)
                // A null m1Title becomes an empty string.
                appLauncher.m1Title = fragment.m1Title ?: ""
                appLauncher.m2Title = tabItem.title
                appLauncher.fullGaScreen = false
                if (appLauncher.featureType == EtMainMenuSelector.FeatureType.INSIDE) {
                    // The label is the tab title, the menu-type string and the launcher title
                    // joined by slashes, with the sub-channel string appended to the title with no
                    // slash.
                    val gaLabel = "%s/%s/%s%s".format(
                        tabItem.title,
                        fragment.getString(R.string.ga_menu_type_a),
                        appLauncher.title,
                        fragment.getString(R.string.ga_sub_channel)
                    )
                    appLauncher.gaLinkEvent = gaLabel
                    // The helper is obtained through the fragment's lazy delegate, and only the
                    // inside-page case reaches it.
                    val helper: Ga4ChannelPagerHelper by fragment.ga4HelperLazy
                    helper.logEventNewsLink(tabItem.title, appLauncher.title)
                }
                EtMainMenuSelector.select(
                    fragment.activity,
                    null,
                    appLauncher
                )
            }
            else -> fragment.exitTabSettings(position)
        }
    }

}
