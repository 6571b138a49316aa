/*
 * Listener for the confirm dialog about deleting member data. A positive click tries to open a
 * deletion mail through ContactLauncher and, if that fails, shows a long toast asking the user to
 * tap contact us. Negative and neutral clicks do nothing.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import net.lantetix.module.common.extensions.showLongToast
import net.lantetix.phone.R
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.ContactLauncher

/**
 * 詢問是否要刪除會員資料的 listener
 */
internal class DeleteMemberDialogListener(
    private val activity: FragmentActivity,
    private val fragment: GenericSettingsFragment
) : EtDialogManager.IDlgClickListener3 {

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        // Nothing is launched once the activity is finishing.
        if (activity.isFinishing) {
            return
        }

        // A false result from launchDeleteMemberMail is the only case that shows the fallback
        // toast.
        if (!ContactLauncher.launchDeleteMemberMail(fragment.logTag, activity)) {
            activity.showLongToast(R.string.toast_plz_tap_contact_us)
        }
    }

    override fun onClickNegative(dialog: DialogInterface, which: Int) = Unit
    override fun onClickNeutral(dialog: DialogInterface, which: Int) = Unit
}
