/*
 * Click handler that leaves the registration screen for a fresh member login fragment.
 */
package net.lantetix.phone.app.view.fragment.pet

class RegisterToLoginAction internal constructor(private val fragment: PetMemberRegisterFragment) : Function0<Unit> {

    override fun invoke() {
        val loginFragment = PetMemberLoginFragment.newInstance()
        fragment.navigateToFragment(loginFragment)
    }
}
