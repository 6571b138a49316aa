/*
 * On each page selection with a live activity and an adapter, requests real-time data, resets the
 * deep-link promotion unless skipPromotionReset is set, then preloads sub-channel data for the new
 * position.
 */
package net.lantetix.phone.app.view.fragment

import androidx.viewpager.widget.ViewPager
import net.lantetix.phone.widget.interfaces.IPromotion

internal class ChannelPagerPageChangeListener(private val fragment: ChannelPagerFragment) :
    ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val activity = fragment.activity
        // Returns early, leaving skipPromotionReset untouched, when the adapter is null or the
        // activity is gone or finishing.
        val adapter = fragment.pagerAdapter ?: return
        if (activity == null || activity.isFinishing) {
            return
        }

        adapter.getPageTitle(position)

        fragment.requestRealTime()

        // 旗標已設時只清旗標, 不重置推廣狀態
        if (fragment.skipPromotionReset) {
            // The flag is one-shot: it spares the promotion state for only the next selection.
            fragment.skipPromotionReset = false
        } else {
            fragment.mPromotion.setInPromotion(IPromotion.PROMOTION_TYPE.DEEP_LINK, false)
        }
        // 開始 preload 次分類資料
        fragment.requestSubChannelWithPreload(position)
    }
}
