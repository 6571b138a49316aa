/*
 * Routes the buttons of a dialog on the member login screen to navigation through that fragment's
 * navController. The negative button opens password recovery, the positive button opens phone
 * input with fixed page settings, and the neutral button does nothing.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.module.EtDialogManager

class ForgetPwdDialogListener(private val fragment: MemberLoginFragment) : EtDialogManager.IDlgClickListener3 {
    override fun onClickNegative(dialog: DialogInterface?, which: Int) {
        MemberLoginFragmentDirections.actionMemberLoginFragmentToFindPasswordFragment().let {
            // navController is lateinit and is assigned in MemberLoginFragment.onViewCreated, so
            // this click handler relies on the fragment's view already existing.
            fragment.navController.navigate(it)
        }
    }

    override fun onClickPositive(dialog: DialogInterface?, which: Int) {
        fragment.run {
            MemberLoginFragmentDirections.actionMemberLoginFragmentToPhoneInputFragment(
                MemberEntry.PhoneInputPage(false, 5, true, false, true)
            ).let {
                navController.navigate(it)
            }
        }
    }

    override fun onClickNeutral(dialog: DialogInterface?, which: Int) {
    }
}
