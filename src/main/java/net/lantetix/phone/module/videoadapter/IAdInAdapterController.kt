/*
 * Hooks for ad views as list rows attach and detach, plus pause and resume of the whole screen.
 */
package net.lantetix.phone.module.videoadapter

import android.view.View

interface IAdInAdapterController {

    fun onAttached(view: View)

    fun onDetached(view: View)

    fun onPause()

    fun onResume()
}
