/*
 * Builds the pager fragment's toolbar menu from three icon actions that are always shown as
 * actions, re-decides their visibility on each prepare, and routes taps. While a subscription
 * promotion is active, only the close action is visible. Otherwise, the channel-subscription
 * action depends on the pager having pages and on subscriptionEnabled, and search depends on
 * showSearchOption and the China country code. Taps are not handled while the host activity is
 * missing or finishing.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.SearchActivity
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.GATracker

internal class ChannelPagerMenuProvider(private val fragment: ChannelPagerFragment) : MenuProvider {

    /**
     * Items are only created here and their visibility is set in onPrepareMenu. That method needs
     * all three ids to exist: findItem would otherwise return null and the isVisible assignment
     * would throw.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val chSubscriptionCloseMenuItem = fragment.addMenu(
            menu, R.id.et_action_ch_subscription_close, R.string.close_ch_subscription
        )
        chSubscriptionCloseMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        chSubscriptionCloseMenuItem.setIcon(R.drawable.main_ic_menu_dark_close)

        val chSubscriptionMenuItem = fragment.addMenu(
            menu, R.id.et_action_ch_subscription, R.string.open_ch_subscription
        )
        chSubscriptionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        chSubscriptionMenuItem.setIcon(R.drawable.main_ic_menu_category)

        val searchMenu = fragment.addMenu(
            menu, R.id.et_action_search, R.string.search
        )
        searchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        searchMenu.setIcon(R.drawable.main_ic_menu_dark_search)
    }

    override fun onPrepareMenu(menu: Menu) {
        // With a promotion, the close item replaces both other actions.
        val hasPromotion = fragment.hasSubscriptionPromotion()
        if (hasPromotion) {
            menu.findItem(R.id.et_action_ch_subscription_close).isVisible = true
            menu.findItem(R.id.et_action_ch_subscription).isVisible = false
            menu.findItem(R.id.et_action_search).isVisible = false
        } else {
            menu.findItem(R.id.et_action_ch_subscription_close).isVisible = false

            val adapter = fragment.pagerAdapter
            // A null adapter falls through to subscriptionEnabled; only an existing adapter with a
            // count of zero hides the button.
            if (adapter != null && adapter.count <= 0) {
                // 還沒拿到有顯示分類的列表, 不顯示按鈕
                menu.findItem(R.id.et_action_ch_subscription).isVisible = false
            } else {
                val visible = fragment.subscriptionEnabled
                menu.findItem(R.id.et_action_ch_subscription).isVisible = visible
            }

            // Search hides if showSearchOption is false or the China country code is non-empty.
            // For example, showSearchOption true with an empty code leaves search visible.
            val needHide = !fragment.showSearchOption || CountryCodeUtils.getCountryCodeForChina().isNotEmpty()
            val searchVisible = !needHide
            menu.findItem(R.id.et_action_search).isVisible = searchVisible
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val activity = fragment.activity
        // A null or finishing activity makes the method return false, so the tap is left unhandled
        // here.
        if (activity != null && !activity.isFinishing) {
            when (menuItem.itemId) {
                R.id.et_action_ch_subscription_close -> {
                    // Tab settings mode is set to true before exitTabSettings(null) runs, so that
                    // call sees the mode switched on.
                    fragment.setTabSettingsMode(true)
                    fragment.exitTabSettings(null)
                    return true
                }
                R.id.et_action_ch_subscription -> {
                    // 分類設定
                    GATracker.easySend(fragment.getString(R.string.ga_menu_customize_channel))
                    // The GATracker event and the GA4 event are both sent before the subscription
                    // screen opens.
                    fragment.ga4Helper.logEventNavChannelClick()

                    fragment.openChSubscription()

                    return true
                }
                R.id.et_action_search -> {
                    // 搜尋框
                    GATracker.easySend(fragment.getString(R.string.ga_menu_search))
                    fragment.ga4Helper.logEventNavSearchClick()

                    val intent = Intent(fragment.activity, SearchActivity::class.java)

                    // The transition override must come right after the start call so that it
                    // applies to this launch.
                    activity.startActivityWithoutException(fragment.logTag, intent)
                    // 由下往上的動畫
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)

                    return true
                }
                else -> {
                    // 其他忽略
                }
            }
        }

        // Reached for unknown ids, and whenever the activity check fails.
        return false
    }
}
