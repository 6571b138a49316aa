/*
 * Asks the view model to merge the checked member's account, using the entry phone and OTP code;
 * does nothing while no item is checked.
 */
package net.lantetix.phone.app.view.fragment.pet

class MemberMergeAccountAction internal constructor(private val fragment: PetMemberMergeAccountFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.checkItemView.checkedItem?.let { checkData ->
            fragment.viewModel.requestMergeAccount(
                true,
                checkData.memberId,
                fragment.entryArgs.phone,
                fragment.entryArgs.otpCode
            )
        }
    }

}
