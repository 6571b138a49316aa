/*
 * Contract for showing, dismissing and releasing the player's dialogs. Button handlers are
 * (DialogInterface, Int) lambdas, matching DialogInterface.OnClickListener. The video error dialog
 * adds a neutral handler and a hasNext flag, and the Wi-Fi warning's positive handler may be null.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

interface IPlayerDialogHelper {

    fun dismiss()
    fun release()
    fun showErrorDialog(lifecycle: Lifecycle, msg: String)
    fun showLiveErrorDialog(onClickPositive: (DialogInterface, Int) -> Unit, onClickNegative: (DialogInterface, Int) -> Unit)
    fun showLiveOverDialog(lifecycle: Lifecycle, listener: DialogInterface.OnDismissListener)
    fun showLoadingDialog(lifecycle: Lifecycle, isVisible: Boolean)
    fun showLoginDialog(lifecycle: Lifecycle, fragment: Fragment, reqCode: Int)
    fun showVideoErrorDialog(hasNext: Boolean, onClickPositive: (DialogInterface, Int) -> Unit, onClickNegative: (DialogInterface, Int) -> Unit, onClickNeutral: (DialogInterface, Int) -> Unit)
    fun showWifiWarnDialog(onClickPositive: ((DialogInterface, Int) -> Unit)?)
}
