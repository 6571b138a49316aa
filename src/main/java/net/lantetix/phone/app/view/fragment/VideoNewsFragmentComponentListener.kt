/*
 * Passes every player component click straight to the fragment's `onPlayerComponentClicked`, so
 * the fragment alone decides what each component does.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.IEtPlayerView

/**
 * 影音新聞元件點擊事件
 */
class VideoNewsFragmentComponentListener(val fragment: VideoNewsFragment)
    : IEtPlayerView.IComponentCallback{

    override fun onComponentClick(component: Component) {
        fragment.onPlayerComponentClicked(component)
    }
}
