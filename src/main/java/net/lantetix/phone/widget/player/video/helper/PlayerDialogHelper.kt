/*
 * Shows the player's error, login, retry, live-over and Wi-Fi dialogs through one shared slot, and
 * a loading dialog through a second slot. Each show call dismisses whatever the shared slot holds
 * before replacing it, so this helper keeps at most one of those on screen. The error, login and
 * live-over dialogs are skipped unless the lifecycle is at least resumed. The loading dialog needs
 * exactly RESUMED. The live retry, video retry and Wi-Fi dialogs show with no lifecycle check.
 * release, and dismiss through it, dismiss both slots and drop the references.
 */
package net.lantetix.phone.widget.player.video.helper

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog

internal class PlayerDialogHelper(var context: Context) : IPlayerDialogHelper {

  /**
   * Shared by every show method except showLoadingDialog.
   */
  private var dialog: AlertDialog? = null

  /**
   * Built on first need and reused across show and hide calls until release clears it.
   */
  private var progressDialog: androidx.appcompat.app.AlertDialog? = null

  override fun showErrorDialog(lifecycle: Lifecycle, msg: String) {
    // When the host is below resumed, nothing happens and any earlier dialog stays up.
    if (!lifecycle.isAtLeastResumed()) {
      return
    }
    dialog?.dismiss()
    dialog = ErrorMessageDialog(msg).create(context).also {
      it.show()
    }
  }

  override fun showLoadingDialog(lifecycle: Lifecycle, isVisible: Boolean) {
    // Hiding only dismisses the dialog and keeps the instance, so the next show reuses it instead
    // of building another.
    if (isVisible && lifecycle.currentState == Lifecycle.State.RESUMED) {
      progressDialog = (progressDialog ?: EtProgressDialog.newSimple(context, R.string.progress_loading2).create()).also { it?.show() }
    } else {
      progressDialog?.dismiss()
    }
  }

  override fun showLoginDialog(lifecycle: Lifecycle, fragment: Fragment, reqCode: Int) {
    if (!lifecycle.isAtLeastResumed()) {
      return
    }
    dialog?.dismiss()
    dialog = EtDialogManager.LoginRequestDialog().create(fragment, reqCode).also {
      it.show()
    }
  }

  override fun showLiveErrorDialog(onClickPositive: (DialogInterface, Int) -> Unit, onClickNegative: (DialogInterface, Int) -> Unit) {
    dialog?.dismiss()
    // The retry dialog for live has no third button. Its neutral text is null and its neutral
    // click does nothing. If create returns null, the slot becomes null and nothing shows.
    dialog = EtDialogManager.CommonAlertDialog()
      .also { dialog ->
        dialog.setTitle(context.resources.getString(R.string.dlg_title_error))
        dialog.setMessage(context.resources.getString(R.string.dlg_msg_video_retry))
        dialog.setButtonTexts(
          context.resources.getString(R.string.dlg_btn_positive_continue_retry),
          context.resources.getString(R.string.back_to_list),
          null
        )
        dialog.setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
          override fun onClickPositive(dialog: DialogInterface, which: Int) {
            onClickPositive(dialog, which)
          }

          override fun onClickNegative(dialog: DialogInterface, which: Int) {
            onClickNegative(dialog, which)
          }

          override fun onClickNeutral(dialog: DialogInterface, which: Int) = Unit
        })
      }
      .create(context)
      ?.apply {
        show()
      }
  }

  override fun showVideoErrorDialog(
    hasNext: Boolean,
    onClickPositive: (DialogInterface, Int) -> Unit,
    onClickNegative: (DialogInterface, Int) -> Unit,
    onClickNeutral: (DialogInterface, Int) -> Unit
  ) {
    // The neutral "play next" button gets a label only when hasNext is true. Otherwise its text is
    // null, as in the live variant.
    val next = if (hasNext) {
      context.resources.getString(R.string.dlg_btn_play_next)
    } else {
      null
    }
    dialog?.dismiss()
    dialog = EtDialogManager.CommonAlertDialog()
      .also { dialog ->
        dialog.setTitle(context.resources.getString(R.string.dlg_title_error))
        dialog.setMessage(context.resources.getString(R.string.dlg_msg_video_retry))
        dialog.setButtonTexts(
          context.resources.getString(R.string.dlg_btn_positive_continue_retry),
          context.resources.getString(R.string.back_to_list),
          next
        )
        dialog.setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
          override fun onClickPositive(dialog: DialogInterface, which: Int) {
            onClickPositive(dialog, which)
          }

          override fun onClickNegative(dialog: DialogInterface, which: Int) {
            onClickNegative(dialog, which)
          }

          override fun onClickNeutral(dialog: DialogInterface, which: Int) {
            onClickNeutral(dialog, which)
          }
        })
      }
      .create(context)
      ?.apply {
        show()
      }
  }

  override fun showLiveOverDialog(lifecycle: Lifecycle, listener: DialogInterface.OnDismissListener) {
    if (!lifecycle.isAtLeastResumed()) {
      return
    }
    dialog?.dismiss()
    // Back and outside touches can't close this dialog. The confirm button has no click handler,
    // so closing it goes through the dismiss listener.
    dialog = AlertDialog.Builder(context)
      .setMessage(R.string.dlg_msg_live_is_over)
      .setCancelable(false)
      .setPositiveButton(R.string.dlg_btn_confirm, null)
      .create()
      .apply {
        // The listener also runs when a later show call or release dismisses this dialog, not only
        // on confirm.
        setOnDismissListener(listener)
        show()
      }
  }

  override fun showWifiWarnDialog(onClickPositive: ((DialogInterface, Int) -> Unit)?) {
    dialog?.dismiss()
    dialog = EtDialogManager.CommonAlertDialog()
      .also {
        it.setTitle(context.resources.getString(R.string.dlg_title_warning))
        it.setMessage(context.resources.getString(R.string.dlg_message_no_wifi_charging))
        it.setButtonTexts(
          context.resources.getString(R.string.dlg_btn_confirm),
          null,
          null
        )
        // Without a callback, no click listener is attached at all. Negative and neutral clicks
        // are ignored either way.
        if (onClickPositive != null) {
          it.setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
            override fun onClickPositive(dialog: DialogInterface, which: Int) {
              onClickPositive(dialog, which)
            }

            override fun onClickNegative(dialog: DialogInterface, which: Int) = Unit

            override fun onClickNeutral(dialog: DialogInterface, which: Int) = Unit
          })
        }
      }
      .create(context).apply {
        show()
      }
  }

  /**
   * Same as release, so the loading dialog is built anew on its next show.
   */
  override fun dismiss() = release()

  override fun release() {
    dialog?.dismiss()
    progressDialog?.dismiss()
    dialog = null
    progressDialog = null
  }
}
