/*
 * Builds a one-button alert showing the given message, or a generic error string when the message
 * is null, empty or only whitespace.
 */
package net.lantetix.phone.module

import android.app.AlertDialog
import android.content.Context
import net.lantetix.phone.R

class ErrorMessageDialog(var message: String?) {

    var onClickListener: (() -> Unit)? = null

    fun create(context: Context): AlertDialog {
        val message = if (message.isNullOrBlank()) {
            context.getString(R.string.dlg_something_error)
        } else {
            message
        }
        val dialog = EtDialogManager.OneButtonDialog().apply {
            setMessage(message)
            // The listener is read at click time, so setting it after create still works; when
            // null, the click runs nothing here.
            setDlgClickListener { _, _ -> onClickListener?.invoke() }
        }
        return dialog.create(context)
    }
}
