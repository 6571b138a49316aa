/*
 * Creates AlertDialogs with the app's Material dialog theme and returns them created but not
 * shown. createCommonDialog adds the neutral, negative and positive buttons only when each has a
 * non-blank label. It wraps each optional Kotlin callback in a DialogInterface.OnClickListener.
 * The dialog is cancelable only when none of the three buttons was added. createOneButtonDialog
 * goes through it with just a positive button.
 */
package net.lantetix.phone.module

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.lantetix.phone.R

object EtDialogs {

    fun createCommonDialog(
        context: Context,
        title: CharSequence? = null,
        message: CharSequence? = null,
        neutralButtonText: String? = null,
        neutralAction: ((dialog: DialogInterface, which: Int) -> Unit)? = null,
        negativeButtonText: String? = null,
        negativeAction: ((dialog: DialogInterface, which: Int) -> Unit)? = null,
        positiveButtonText: String? = null,
        positiveAction: ((dialog: DialogInterface, which: Int) -> Unit)? = null
    ): AlertDialog {

        // A null, empty or whitespace-only label drops that button even when an action is passed,
        // so an action alone adds nothing.
        val ignoreNeutral = neutralButtonText.isNullOrBlank()
        val ignoreNegative = negativeButtonText.isNullOrBlank()
        val ignorePositive = positiveButtonText.isNullOrBlank()

        return MaterialAlertDialogBuilder(context, R.style.EtAlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            // cancelable only if no button is provided
            .setCancelable(ignoreNeutral && ignoreNegative && ignorePositive)
            .apply {
                if (!ignoreNeutral) {
                    setNeutralButton(
                        neutralButtonText,
                        neutralAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> action(dialog, which) } }
                    )
                }
                if (!ignoreNegative) {
                    setNegativeButton(
                        negativeButtonText,
                        negativeAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> action(dialog, which) } }
                    )
                }
                if (!ignorePositive) {
                    setPositiveButton(
                        positiveButtonText,
                        positiveAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> action(dialog, which) } }
                    )
                }
            }
            .create()
    }

    /**
     * The default label is read from the context's resources on each call. A blank buttonText
     * removes the only button, so the dialog is left cancelable with no buttons.
     */
    fun createOneButtonDialog(
        context: Context,
        title: CharSequence? = null,
        message: CharSequence? = null,
        buttonText: String = context.resources.getString(R.string.dlg_btn_confirm),
        action: ((dialog: DialogInterface, which: Int) -> Unit)? = null
    ): AlertDialog = createCommonDialog(context, title, message, neutralButtonText = null, neutralAction = null, negativeButtonText = null, negativeAction = null, positiveButtonText = buttonText, positiveAction = action)
}
