/*
 * Suspending step that sets PetMemberProfileViewModel's loadingState to 1; it only writes that
 * value and returns.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

internal class PetMemberProfileStateSetter(
    private val viewModel: PetMemberProfileViewModel
) {

    public suspend fun setLoadingState() {
        viewModel.loadingState.value = 1
    }
}
