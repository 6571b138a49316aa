/*
 * Dispatches clicks for PhoneInputFragment by the action index given at construction, so one
 * listener class serves several buttons. Index 0 opens region selection through the view model.
 * Index 1 logs analytics and asks the view model to verify the typed number. Index 2 logs
 * analytics and returns to member login, and any other index also returns to login but without
 * logging.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PhoneInputHelper
import net.lantetix.phone.utils.GATracker

/**
 * Click listener for [PhoneInputFragment].
 */
class PhoneInputClickListener(private val fragment: PhoneInputFragment,
                              private val actionIndex: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionIndex) {
            0 -> fragment.memberPhoneInputViewModel.onRegionButtonClick()

            // The cast assumes the fragment's ga4Helper is a Ga4PhoneInputHelper; any other type
            // throws ClassCastException.
            1 -> {
                // GA
                GATracker.easySend(fragment.getString(R.string.ga_action_member_get_phone_verification))

                // GA4
                (fragment.ga4Helper as Ga4PhoneInputHelper).logEventGetIdCode()

                // The text is passed unchanged, with no trimming or validation here.
                val realPhoneNumber = fragment.numberEditText.text.toString()
                fragment.memberPhoneInputViewModel.verifyPhone(realPhoneNumber)
            }
            2 -> {
                // GA
                GATracker.easySend(fragment.getString(R.string.ga_action_member_return_to_login))

                // GA4
                (fragment.ga4Helper as Ga4PhoneInputHelper).logEventLogin()

                fragment.navigateBackToMemberLogin()
            }
            else -> fragment.navigateBackToMemberLogin()
        }
    }

}
