/*
 * Inflates the simple progress layout into a non-cancelable MaterialAlertDialogBuilder with a
 * transparent background. It returns the builder rather than a dialog, so the caller still creates
 * and shows it.
 */
package net.lantetix.phone.module

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.lantetix.phone.R
import net.lantetix.phone.databinding.DlgSimgleProgressBinding

object EtProgressDialog {

    fun newSimple(
        context: Context,
        @StringRes messageResId: Int = 0
    ): MaterialAlertDialogBuilder {
        return DlgSimgleProgressBinding.inflate(LayoutInflater.from(context)).run {
            message.let {
                // messageResId 0 means no message: the text is set to null and the view hidden. A
                // resource that resolves to blank text is hidden as well.
                val messageText = messageResId.takeIf { it != 0 }?.let(it.context::getString)
                it.text = messageText
                it.isVisible = !messageText.isNullOrBlank()
            }

            MaterialAlertDialogBuilder(context, R.style.EtAlertDialogTheme)
                .setView(root)
                .setCancelable(false)
                .setBackground(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
