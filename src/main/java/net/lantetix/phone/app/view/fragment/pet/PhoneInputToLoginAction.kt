/*
 * Click handler that opens a fresh member login fragment from the phone input screen.
 */
package net.lantetix.phone.app.view.fragment.pet

class PhoneInputToLoginAction internal constructor(private val fragment: PetPhoneInputFragment) : Function0<Unit> {

    override fun invoke() {
        val loginFragment = PetMemberLoginFragment.newInstance()
        fragment.navigateToFragment(loginFragment)
    }
}
