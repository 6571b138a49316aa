/*
 * Holds the context and callbacks for a password dialog, plus the dialog and its binding, which
 * stay null until assigned.
 */
package app.emi

import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.lantetix.phone.databinding.DlgPasswordBinding

internal class PasswordDialog(
    internal val context: Context,
    internal val onPositiveButtonClicked: (String) -> Unit,
    internal val onDismiss: () -> Unit
) {
    internal var dialog: AlertDialog? = null

    internal var binding: DlgPasswordBinding? = null

}
