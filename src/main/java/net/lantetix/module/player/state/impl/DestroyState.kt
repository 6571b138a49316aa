/*
 * A terminal state: consumeAction returns this same instance for every action and touches neither
 * the player nor the view, so the state machine stays here from then on.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.State
import net.lantetix.module.player.ui.IControlViewHolder

/**
 * The player has been destroyed; every later action is ignored.
 */
internal class DestroyState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : State {

    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State = this
}
