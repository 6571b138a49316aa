/*
 * Two kinds of banner update: a scrolling flag, or an expanded flag paired with an animate flag.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class BannerBehavior {
    data class Scrolling(val scrolling: Boolean) : BannerBehavior()

    data class Expanded(val expanded: Boolean, val animate: Boolean) : BannerBehavior()
}
