/*
 * Moves on after phone verification and carries the entry phone forward, either to the register
 * screen or to the phone input screen, chosen by the entry arguments.
 */
package net.lantetix.phone.app.view.fragment.pet

class VerificationNextStepAction internal constructor(private val fragment: PetPhoneVerificationFragment) : Function0<Unit> {

    override fun invoke() {
        if (fragment.entryArgs.isForRegistration) {
            // for registration
            val args = PetMemberRegisterFragment.EntryArgs(
                phone = fragment.entryArgs.phone
            )
            val registerFragment = PetMemberRegisterFragment.newInstance(args)
            fragment.navigateToFragment(registerFragment)
        } else {
            // Any other entry goes to the phone input screen, which also receives the phone.
            val args = PetPhoneInputFragment.EntryArgs(
                phone = fragment.entryArgs.phone
            )
            val inputFragment = PetPhoneInputFragment.newInstance(args)
            fragment.navigateToFragment(inputFragment)
        }
    }
}
