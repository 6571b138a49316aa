package net.lantetix.phone.app.view.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import net.lantetix.phone.widget.interfaces.IBubble
import net.lantetix.phone.widget.interfaces.ITabBar

/**
 * The activity's bars as their interfaces; [kind] picks the owner:
 * [KIND_TAB_BAR] ([ITabBar]) works the top tab bar of a [BaseActivity] through its tab bar delegate,
 * [KIND_BUBBLE] ([IBubble]) the bubble over the bottom shortcut bar of a [ShortcutController].
 * Calls that do not belong to the kind do nothing.
 */
class BubbleController2(private val owner: Any, private val kind: Int) : ITabBar, IBubble {

    private val tabBarDelegate
        get() = if (kind == KIND_TAB_BAR) BaseActivity.getTabBarDelegate(owner as BaseActivity) else null

    private val bubbleView
        get() = if (kind == KIND_BUBBLE) BaseActivity.getBubbleView((owner as ShortcutController).activity) else null

    override fun show() {
        tabBarDelegate?.show()
        bubbleView?.showThenFadeOut(BUBBLE_DISPLAY_DURATION)
    }

    override fun hide() {
        tabBarDelegate?.hide()
        bubbleView?.visibility = View.GONE
    }

    override fun setupWithViewPager(viewPager: ViewPager) {
        tabBarDelegate?.setupWithViewPager(viewPager)
    }

    override fun releaseTargetViewPager(viewPager: ViewPager) {
        tabBarDelegate?.releaseTargetViewPager(viewPager)
    }

    override fun setTabMode(mode: Int) {
        tabBarDelegate?.setTabMode(mode)
    }

    override fun pauseFadeOutTimer() {
        bubbleView?.pauseFadeOutTimer()
    }

    override fun resumeFadeOutTimer() {
        bubbleView?.resumeFadeOutTimer()
    }

    companion object {
        const val KIND_TAB_BAR = 15
        const val KIND_BUBBLE = 16

        /** How long a shortcut bubble shows, its fade included. */
        const val BUBBLE_DISPLAY_DURATION = 5000L
    }
}
