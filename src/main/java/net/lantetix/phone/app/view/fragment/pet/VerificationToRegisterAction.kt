/*
 * Opens the member register screen without entry arguments, unlike the next-step action, which
 * passes the phone.
 */
package net.lantetix.phone.app.view.fragment.pet

class VerificationToRegisterAction internal constructor(private val fragment: PetPhoneVerificationFragment) : Function0<Unit> {

    override fun invoke() {
        val registerFragment = PetMemberRegisterFragment.newInstance()
        fragment.navigateToFragment(registerFragment)
    }
}
