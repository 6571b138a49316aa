/*
 * Wraps a drawable resource id, which @DrawableRes lets lint check, in an Action.
 */
package net.lantetix.module.player.state

import androidx.annotation.DrawableRes

data class SetRankBadge(@DrawableRes val resId: Int) : Action()
