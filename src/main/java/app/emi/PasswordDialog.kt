package app.emi

import android.content.Context
import androidx.appcompat.app.AlertDialog
import net.lantetix.phone.databinding.DlgPasswordBinding

/**
 * Holds the dialog and its binding; the positive callback receives the entered string.
 */
internal class PasswordDialog(
    private val context: Context,
    private val onPositiveButtonClicked: (String) -> Unit,
    private val onDismiss: () -> Unit
) {
    private var dialog: AlertDialog? = null

    private var binding: DlgPasswordBinding? = null

}
