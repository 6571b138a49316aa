/*
 * Handles clicks on the member info form by a click type fixed at construction. Type 0 opens a sex
 * picker, type 1 opens a birthday picker, and any other type sends analytics and submits both
 * password fields to the view model. Both pickers share the fragment's errorDialog slot, so a
 * dialog already held there is dismissed before the new one replaces it, and at most one is kept
 * open.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory

/**
 * A Click Listener for MemberInfoFragment View Click Events
 */
class MemberInfoClickListener(
    private val fragment: MemberInfoFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            CLICK_TYPE_SEX_ET -> {
                // Without an attached activity no picker can be built, so the click does nothing.
                fragment.activity?.let {
                    fragment.errorDialog?.dismiss()
                    // The picker starts at the index matching the current sex text, and its choice
                    // goes to SexPickedListener.
                    fragment.errorDialog = PickerDialogFactory.createSexDialog(
                        it,
                        R.style.EtMemberDialogTheme,
                        PickerDialogFactory.SexPickerDialogWrapper.getSexIndex(fragment.sexesText.text.toString()),
                        SexPickedListener(fragment)
                    ).apply {
                        show()
                    }
                }
            }
            CLICK_TYPE_BIRTHDAY_ET -> {
                fragment.activity?.let {
                    fragment.errorDialog?.dismiss()
                    // The birthday picker starts from birthdayCalendar, and its choice goes to
                    // BirthdayPickedListener.
                    fragment.errorDialog = PickerDialogFactory.createMemberBirthdayDialog(
                        it,
                        fragment.birthdayCalendar,
                        null,
                        BirthdayPickedListener(fragment)
                    ).apply {
                        show()
                    }
                }
            }
            else -> {
                // Analytics events are sent before the view model call, so they are logged
                // whatever the verification outcome.
                GATracker.easySend(fragment.getString(R.string.ga_action_member_finish_registration), null)
                fragment.ga4Helper.logEventFinishSignup()
                // Both texts are read at click time and passed exactly as typed, without trimming
                // here.
                fragment.viewModel.onVerifyButtonClick(
                    fragment.passwordEditText.text.toString(),
                    fragment.passwordConfirmEditText.text.toString()
                )
            }
        }
    }

    companion object {
        const val CLICK_TYPE_SEX_ET = 0
        const val CLICK_TYPE_BIRTHDAY_ET = 1
    }
}
