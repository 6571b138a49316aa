/*
 * Restyles the member login screen whenever navigation moves to a new destination. It first hides
 * the keyboard, then reads the destination's arguments to choose one of three looks. Each look
 * sets the window background, action bar mode and status bar color, and sets the home indicator
 * through the activity.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.member.PhoneInputFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneVerificationFragmentArgs

class MemberLoginDestinationListener(
    private val activity: MemberLoginActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Closes the keyboard only when a monitor exists and reports it shown, so it does not stay
        // open over the next screen.
        if (activity.keyboardMonitor?.isKeyboardShown == true) {
            activity.hideSoftKeyboard()
        }
        val destinationId = destination.id

        // The dark flag is read only from phone input or phone verification arguments. Null
        // arguments or any other destination give false.
        val useDarkUi = arguments?.let { bundle ->
            when (destinationId) {
                R.id.phoneInputFragment -> PhoneInputFragmentArgs.fromBundle(bundle).memberEntry.useDarkUi
                R.id.phoneVerificationFragment -> PhoneVerificationFragmentArgs.fromBundle(bundle).memberEntry.useDarkUi
                else -> false
            }
        } ?: false

        val isLoginOrInfo = destinationId == R.id.memberLoginFragment || destinationId == R.id.memberInfoFragment
        // This is true only when arguments exist, the destination is phone input or verification,
        // and its memberEntry.entryType is 2.
        val isEntryTypeSocialLogin = arguments != null && when (destinationId) {
            R.id.phoneInputFragment -> PhoneInputFragmentArgs.fromBundle(arguments).memberEntry.entryType == 2
            R.id.phoneVerificationFragment -> PhoneVerificationFragmentArgs.fromBundle(arguments).memberEntry.entryType == 2
            else -> false
        }
        // The checks run in order and dark wins first. A memberInfoFragment with arguments takes
        // the white look, as does a phone input with entryType 2. An unlisted destination with
        // arguments gets the middle look.
        if (useDarkUi) {
            activity.window.setBackgroundDrawable(activity.backgroundDrawable)
            activity.iActionBar.setBackgroundMode(2)
            activity.iStatusBar.setColor(R.color.status_bar_alpha_mask)
            activity.updateHomeIndicator(true, destinationId)
        } else if (arguments != null && !isLoginOrInfo && !isEntryTypeSocialLogin) {
            activity.window.setBackgroundDrawable(activity.windowBackgroundDrawable)
            activity.iActionBar.setBackgroundMode(0)
            activity.iStatusBar.setColor(R.color.member_status_bar_color)
            activity.iActionBar.setTitleTextColor(android.R.color.white)
            activity.updateHomeIndicator(true, destinationId)
        } else {
            // The white look also covers every navigation without arguments, and it is the only
            // branch that passes false to updateHomeIndicator.
            activity.window.setBackgroundDrawable(activity.whiteDrawable)
            activity.iActionBar.setBackgroundMode(2)
            activity.iStatusBar.setColor(R.color.status_bar_alpha_mask)
            activity.iActionBar.setTitleTextColor(R.color.member_login_title)
            activity.updateHomeIndicator(false, destinationId)
        }
    }
}
