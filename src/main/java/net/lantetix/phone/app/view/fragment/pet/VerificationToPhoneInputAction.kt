/*
 * Unlike the next-step action, this opens the phone input screen without passing the current
 * phone.
 */
package net.lantetix.phone.app.view.fragment.pet

class VerificationToPhoneInputAction internal constructor(private val fragment: PetPhoneVerificationFragment) : Function0<Unit> {

    override fun invoke() {
        val inputFragment = PetPhoneInputFragment.newInstance()
        fragment.navigateToFragment(inputFragment)
    }
}
