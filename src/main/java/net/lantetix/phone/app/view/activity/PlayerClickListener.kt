package net.lantetix.phone.app.view.activity

import android.view.View
import net.lantetix.module.player.state.SetSound

class PlayerClickListener(private val activity: EventMainActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The selected state is the sound setting: toggle it first, then send the new
                // value. SetSound takes the mute flag, the opposite of it.
                v.isSelected = !v.isSelected
                activity.playerView?.sendAction(SetSound(!v.isSelected))
            }
            else -> activity.onActionBackPressed()
        }
    }
}
