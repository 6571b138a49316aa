package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

internal suspend fun PetLoginCodeLoader(it: PetMemberCenterViewModel) {
    // catch covers only upstream errors. A failure while the code is handed on reaches the caller.
    it.petMemberModel.getPetAppLoginCode()
            .catch { error -> PetMemberCenterFlowHandler(it, 2).invokeByKind(this, error) }
            // As TaskListCollector's login-code mode: only the code is passed on, the error
            // argument of emitLaunchResult is always null here.
            .collect { bean -> it.emitLaunchResult(bean.code, null) }
}
