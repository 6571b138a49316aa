/*
 * Keeps every tracked ad player in step with one shared paused flag, which starts as true.
 * Attaching brings a new player to the current state before tracking it. Detaching pauses the
 * player and drops it. onPause and onResume set the flag and apply it to all tracked players.
 */
package net.lantetix.phone.module.videoadapter

import android.view.View

import net.lantetix.phone.R
import net.lantetix.phone.widget.interfaces.IPlayer

class AdInAdapterController : IAdInAdapterController {

    private var paused = true
    private val players = ArrayList<IPlayer>()

    override fun onAttached(view: View) {
        val adView = view.findViewById<View>(R.id.ad_view)
        if (adView is IPlayer) {
            // Match the new ad player to the current paused/resumed state
            if (paused) {
                adView.pause()
            } else {
                adView.resume()
            }
            // The player is added only after its state is set, so onPause and onResume reach it
            // from then on.
            players.add(adView)
        }
    }

    override fun onDetached(view: View) {
        val adView = view.findViewById<View>(R.id.ad_view)
        if (adView is IPlayer) {
            // Paused before removal, so a detached ad does not keep playing once the controller no
            // longer tracks it.
            adView.pause()
            players.remove(adView)
        }
    }

    override fun onPause() {
        paused = true
        for (player in players) {
            player.pause()
        }
    }

    override fun onResume() {
        paused = false
        for (player in players) {
            player.resume()
        }
    }
}
