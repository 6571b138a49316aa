/*
 * Ignores the MemberXResponseBean passed in and calls the pet member repository's logout,
 * returning its result.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberLogoutAction(
    private val viewModel: PetMemberProfileViewModel,
) {
    suspend operator fun invoke(p1: MemberXResponseBean) = viewModel.petMemberRepository.logout()
}
