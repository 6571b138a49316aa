/*
 * Provides one function object that can stand for any of thirteen fragment methods, chosen by an
 * integer kind fixed at construction. On each call the stored target is cast to that kind's
 * fragment type and the argument to the method's parameter type, and the method's result is
 * returned as Any?. Callers must pair each kind with a matching target and argument, or the cast
 * throws ClassCastException at call time.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.viewmodel.BannerBehavior
import net.lantetix.phone.app.view.viewmodel.BannerState
import net.lantetix.phone.app.view.viewmodel.TabListState
import net.lantetix.phone.module.videoadapter.VideoViewWrapper
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent

class FragmentMethodRef(private val target: Any, private val kind: Int) :
    (Any?) -> Any? {
    /**
     * Any kind outside 0 to 11, negatives included, takes the last branch; for example, both 12
     * and -1 call onUserClickFollowBtn. Kinds 2 to 5 cast to nullable types, so null passes
     * through to them.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as ChannelFragment).onVideoViewVisibleStateChanged(p1 as VideoViewWrapper)
        1 -> (target as ChannelPagerFragment).showLoadingProgress(p1 as Boolean)
        2 -> (target as ChannelPagerFragment).handleSubChannelCompletedId(p1 as Long?)
        3 -> (target as ChannelPagerFragment).tryEnterWeatherChannel(p1 as Long?)
        4 -> (target as ChannelPagerFragment).handleRealTimeDownloaded(p1 as List<RealTimeBean>?)
        5 -> (target as ChannelPagerFragment).updateTabList(p1 as List<TabBean>?)
        6 -> (target as ChannelPagerFragment).handleNaviWebView(p1 as NaviWebBean)
        7 -> (target as EtCommentFragment).onClick(p1 as CommentClickEvent)
        8 -> (target as HoroscopeChannelFragment).onZodiacSelected(p1 as Zodiac)
        9 -> (target as LeaderboardFragment).handleBanner(p1 as BannerState)
        10 -> (target as LeaderboardFragment).handleTabBeanList(p1 as TabListState)
        11 -> (target as LeaderboardFragment).handleBannerBehavior(p1 as BannerBehavior)
        else -> (target as VideoPlayerBodyFragment).onUserClickFollowBtn(p1 as Boolean)
    }
}
