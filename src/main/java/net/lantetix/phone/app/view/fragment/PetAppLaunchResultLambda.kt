/*
 * Forwards a pet app launch result to the member center fragment; the result must be non-null,
 * since it is forced with !! first.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.IPetMemberCenterViewModel

class PetAppLaunchResultLambda(private val fragment: PetMemberCenterFragment) :
    (IPetMemberCenterViewModel.PetAppLaunchReuslt?) -> Unit {
    override fun invoke(p1: IPetMemberCenterViewModel.PetAppLaunchReuslt?) {
        fragment.handlePetAppLaunchResult(p1!!)
    }
}
