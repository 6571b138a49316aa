/*
 * Counts taps and, on exactly the eighth, opens a password dialog whose non-blank entry is checked
 * in a coroutine. The dialog is built around a PasswordDialog holder, which keeps its view binding
 * and AlertDialog. The send button routes the text to onPositiveButtonClicked, which hands this
 * helper and the password to NoAdPermissionCollector. Dismissing the dialog resets the tap count,
 * so another eight taps are needed. The repository, strings and preferences come lazily from Koin.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.INoAdRepository
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.DlgPasswordBinding
import app.emi.NoAdPermissionCollector
import app.emi.PasswordDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NoAdSettingHelper(
    internal val context: Context,
    private val coroutineScope: CoroutineScope
) : KoinComponent {

    internal val tag = NoAdSettingHelper::class.java.simpleName

    private var tapCount = 0
    internal var passwordDialog: PasswordDialog? = null

    fun tap() {
        // Once the no-ad setting is already displayed, taps are ignored and not even counted.
        if (preference.premium().displayNoAdSetting) return

        tapCount++
        if (tapCount != 8) return

        passwordDialog = PasswordDialog(
            context,
            onPositiveButtonClicked = { password ->
                onPositiveButtonClicked(password)
            },
            onDismiss = {
                onDismiss()
            }
        )

        var confirmButton: Button? = null
        passwordDialog?.run {
            MaterialAlertDialogBuilder(context, R.style.EtAlertDialogTheme)
                .setCancelable(false)
                .setPositiveButton(R.string.dlg_btn_send, null)
                .setNegativeButton(R.string.dlg_btn_cancel, null)
                .also { builder ->
                    DlgPasswordBinding.inflate(LayoutInflater.from(context)).also { dialogBinding ->
                        builder.setView(dialogBinding.root)
                        binding = dialogBinding
                    }

                    // The cancel button has no listener of its own, so cancelling just dismisses
                    // the dialog and ends up here, resetting the tap count.
                    builder.setOnDismissListener {
                        onDismiss()
                    }
                    binding?.input?.requestFocus()
                }.create().also {
                    it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                }.also {
                    dialog = it
                    it.show()
                }

            // getButton returns null until show() has run, so this step must come after it.
            // Replacing the click listener here also stops the positive button from dismissing the
            // dialog, which stays open while the password is checked.
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.also {
                // Starts disabled because the input field starts empty.
                it.isEnabled = false
                it.setOnClickListener {
                    binding?.input?.text?.run {
                        // Whitespace-only text is refused as well as empty text.
                        if (isBlank()) return@setOnClickListener
                        onPositiveButtonClicked(toString())
                    }
                }
                confirmButton = it
            }

            // The send button is only enabled while the password field has non-blank text.
            binding?.input?.addTextChangedListener(afterTextChanged = {
                confirmButton?.isEnabled = it != null && !it.isBlank()
            })
        }
    }

    /**
     * Resolved on first access, with the constructor's coroutine scope passed to Koin as a
     * parameter.
     */
    internal val repository by inject<INoAdRepository> { parametersOf(coroutineScope) }
    internal val stringRes by inject<IEtStringRes>()
    internal val preference by inject<IEtPreference>()

    fun setUnlockListener(listener: IUnlockListener) {
        unlockListener = listener
    }

    internal var unlockListener: IUnlockListener? = null

    /**
     * Built only on first access, using the same dialog theme as the password dialog.
     */
    internal val progressDialog by lazy {
        AlertDialog.Builder(context, R.style.EtAlertDialogTheme)
            .setMessage(R.string.tips_no_ad_retrieving)
            .setCancelable(false)
            .create()
    }

    internal fun onDismiss() {
        tapCount = 0
    }

    // Verifies the entered password and notifies the listener on success.
    internal fun onPositiveButtonClicked(password: String) {
        // The progress dialog blocks input while the check runs; on failure the password dialog
        // stays open with an error and no listener is called (NoAdUnlockResultHandler).
        coroutineScope.launch {
            // Runs on the helper's scope. The collector receives this helper itself along with the
            // entered password.
            NoAdPermissionCollector(this@NoAdSettingHelper, password).run()
        }
    }

    interface IUnlockListener {
        fun onUnlocked()
    }

    companion object
}
