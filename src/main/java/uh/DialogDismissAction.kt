package uh

import net.lantetix.phone.app.view.fragment.pet.PetMemberMergeAccountFragment
import net.lantetix.phone.app.view.fragment.pet.PetPhoneInputFragment

/**
 * Runs when a merge error dialog is closed: the merge cannot go on with these entry args, so the
 * user goes back to phone input, as after an auth failure.
 */
class DialogDismissAction(private val fragment: PetMemberMergeAccountFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigateToFragment(PetPhoneInputFragment.newInstance())
    }
}
