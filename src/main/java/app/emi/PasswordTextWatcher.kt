/*
 * Callable run with the edited text that revalidates the password and confirmation fields through
 * the helper. It enables the verify button only when the confirmation check passes.
 */
package app.emi

import net.lantetix.phone.helper.PasswordCheckHelper

class PasswordTextWatcher(
    private val helper: PasswordCheckHelper,
    private val mode: Int,
) : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return when (mode) {
            // Mode 0 also sets the confirm field's activated state, but only once that field has
            // text, and it returns the password check. Other modes return the confirmation check.
            0 -> {
                val truePwd = helper.checkPwdValid(helper.context)

                // The confirmation check takes truePwd, so the password check has to run first.
                val conPwd = helper.checkPwdConfirmValid(helper.context, truePwd)

                helper.verifyButton.isEnabled = conPwd
                if (helper.passwordCheckEditText.text?.isNotEmpty() == true)
                    helper.passwordCheckEditText.isActivated = conPwd
                truePwd
            }

            else -> {
                val truePwd = helper.checkPwdValid(helper.context)

                val conPwd = helper.checkPwdConfirmValid(helper.context, truePwd)

                helper.verifyButton.isEnabled = conPwd
                conPwd
            }
        }
    }

}
