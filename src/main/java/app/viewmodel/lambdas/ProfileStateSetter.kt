/*
 * Sets the pet member profile view model's loadingState to 1 and changes nothing else.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class ProfileStateSetter(
    private val viewModel: PetMemberProfileViewModel
) {

    fun execute() {
        viewModel.loadingState.value = 1
    }

}
