/*
 * Dispatches clicks on the login screen by a click type fixed at construction: login, phone
 * registration, forgotten password, region selection, or skipping login for any other value. Every
 * branch except region selection first sends a GATracker event and a ga4Helper event. It then acts
 * through the fragment's loginViewModel, navController, dialog slot or activity. The type
 * constants are private, so code outside this class cannot refer to them by name.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker

/**
 * A Click Listener for MemberLoginFragment View Click Events
 */
class MemberLoginClickListener(
    private val fragment: MemberLoginFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            CLICK_TYPE_LOGIN_BTN -> {
                GATracker.easySend(fragment.getString(R.string.ga_action_member_login))
                fragment.ga4Helper.logEventLogin()
                // The account and password are read as raw text at click time and are not trimmed
                // here.
                fragment.loginViewModel.login(
                    fragment.accountEditText.text.toString(),
                    fragment.passwordEditText.text.toString()
                )
            }
            CLICK_TYPE_PHONE_BTN -> {
                GATracker.easySend(fragment.getString(R.string.ga_action_member_register))
                fragment.ga4Helper.logEventSignup()
                val direction = MemberLoginFragmentDirections
                    .actionMemberLoginFragmentToPhoneInputFragment(
                        MemberEntry.PhoneInputPage(false, 2, false, true, false)
                    )
                fragment.navController.navigate(direction)
            }
            CLICK_TYPE_FORGET_PW -> {
                // Any dialog already held in currentDialog is dismissed before a new one takes the
                // slot, so repeated taps do not stack dialogs.
                fragment.currentDialog?.dismiss()
                GATracker.easySend(fragment.getString(R.string.ga_action_member_forget_password))
                fragment.ga4Helper.logEventForgotPW()
                fragment.currentDialog =
                    EtDialogManager.CommonAlertDialog()
                        .apply {
                            setTitle(fragment.getString(R.string.dlg_title_find_password))
                            setMessage(fragment.getString(R.string.dlg_msg_find_password))
                            // The two button texts offer the phone-verified and not-verified
                            // paths, and ForgetPwdDialogListener receives the choice. The third
                            // text is null.
                            setButtonTexts(
                                fragment.getString(R.string.dlg_btn_phone_verified),
                                fragment.getString(R.string.dlg_btn_not_phone_verified), null
                            )
                            setDlgClickListener(ForgetPwdDialogListener(fragment))
                        }
                        .create(fragment.activity)
                // Because of the safe calls, if create returned null then neither setCancelable
                // nor show runs.
                fragment.currentDialog?.setCancelable(true)
                fragment.currentDialog?.show()
            }
            CLICK_TYPE_REGION_ET -> {
                fragment.loginViewModel.onRegionButtonClick()
            }
            else -> {
                GATracker.easySend(fragment.getString(R.string.ga_action_member_skip_login))
                fragment.ga4Helper.logEventSkip()
                // Skipping finishes the hosting activity instead of navigating inside the
                // fragment's graph.
                fragment.activity?.finish()
            }
        }
    }

    companion object {
        private const val CLICK_TYPE_LOGIN_BTN = 0
        private const val CLICK_TYPE_PHONE_BTN = 1
        private const val CLICK_TYPE_FORGET_PW = 2
        private const val CLICK_TYPE_REGION_ET = 3
    }
}
