/*
 * Connects two MemberPasswordEditText fields to FormatChecker. The first field is checked on its
 * own. The confirmation field counts as valid only when the first one passes and FormatChecker
 * also accepts the pair of texts.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.widget.Button
import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText

class PasswordCheckHelper(
        internal val context: Context,
        private val passwordEditText: MemberPasswordEditText,
        internal val passwordCheckEditText: MemberPasswordEditText,
        internal val verifyButton: Button
) {
    init {
        passwordEditText.setFormatChecker { ctx -> checkPwdValid(ctx) }

        // the confirmation only counts when the password itself is valid
        passwordCheckEditText.setFormatChecker { ctx -> checkPwdConfirmValid(ctx, checkPwdValid(ctx)) }
    }

    /**
     * Valid when FormatChecker returns a null or blank error message for the password text.
     */
    internal fun checkPwdValid(context: Context): Boolean {
        val errorMessage = FormatChecker.getErrorMessage(context, 6, passwordEditText.getOrEmpty(), null)
        return errorMessage.isNullOrBlank()
    }

    /**
     * Returns false at once when the password itself is invalid, so a confirmation that merely
     * matches cannot pass alone.
     */
    internal fun checkPwdConfirmValid(context: Context, isPwdValid: Boolean): Boolean {
        if (!isPwdValid) {
            return false
        }
        val errorMessage = FormatChecker.getErrorMessage(
                context, 10, passwordEditText.getOrEmpty(), passwordCheckEditText.getOrEmpty())
        return errorMessage.isNullOrBlank()
    }

    /**
     * Releases both password fields that had format checkers attached in init.
     */
    fun release() {
        passwordEditText.release()
        passwordCheckEditText.release()
    }
}
