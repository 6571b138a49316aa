/*
 * Control events sent from a controller to the view. Plain objects are one-shot actions; the
 * classes carry isSelected, the toggle state of that control.
 */
package net.lantetix.module.player.ui

/**
 * 方便從 Controller 向 View 發送事件
 *
 */
sealed class Component {
    object Cast : Component()
    object Next : Component()
    object Previous : Component()
    object Back : Component()
    object AdultPositive : Component()
    object AdultNegative : Component()
    object Share : Component()
    /**
     * These are plain classes, so two instances with equal isSelected are still not equal; match
     * them by type.
     */
    class Fullscreen(val isSelected: Boolean) : Component()
    class Play(val isSelected: Boolean) : Component()
    class Danmaku(val isSelected: Boolean) : Component()
    class Bookmark(val isSelected: Boolean) : Component()
    class Sound(val isSelected: Boolean) : Component()
}
