/*
 * On a confirmed logout, shows a done toast, logs out through the fragment's view model, sends a
 * tracking event, then sends a local broadcast so the shortcut member icon is reset. Negative and
 * neutral clicks do nothing.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.R
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker

internal class LogoutDialogListener(
    private val activity: FragmentActivity,
    private val fragment: GenericSettingsFragment
) : EtDialogManager.IDlgClickListener3 {

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        fragment.showToast(R.string.generic_settings_logout_done)
        fragment.viewModel.logout()
        GATracker.easySend(fragment.getString(R.string.ga_action_member_logout))

        // This action string must match the one that receivers register for, or the icon reset is
        // never received; the listener's hash code is passed along with the broadcast.
        val intent = Intent("event_reset_shortcut_member_icon")
        activity.sendLocalBroadcast(intent, hashCode())
    }

    override fun onClickNegative(dialog: DialogInterface, which: Int) = Unit
    override fun onClickNeutral(dialog: DialogInterface, which: Int) = Unit
}
