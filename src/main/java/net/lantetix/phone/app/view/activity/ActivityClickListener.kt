package net.lantetix.phone.app.view.activity

import android.view.View

/**
 * Clicks on the event player's views: kind 0 is the close button, which goes back; kind 1 is the
 * video view, whose clicks are consumed so they do not reach the views behind it.
 */
class ActivityClickListener(private val activity: EventPlayerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onActionBackPressed()
            else -> Unit
        }
    }
}
