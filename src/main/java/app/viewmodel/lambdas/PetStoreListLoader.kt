/*
 * Collects the flow that setupForLoading returns for petStoreList. Errors go to a
 * ResetActionLambda with code 9, and values go to a PetOtpCollector with code 0.
 */
package app.viewmodel.lambdas

import app.coroutine.actions.ResetActionLambda
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel

internal suspend fun PetStoreListLoader(model: PetMemberRegisterViewModel) {
    model.setupForLoading(model.petMemberApiModel.petStoreList)
            .catch(ResetActionLambda(9, model, null))
            .collect(PetOtpCollector(model, 0))
}
