package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

internal suspend fun PetLoginCodeLoader(it: PetMemberCenterViewModel) {
    // catch covers only upstream errors. A failure inside TaskListCollector reaches the caller.
    it.petMemberModel.petAppLoginCode
            .catch(PetMemberCenterFlowHandler(it, null, 2))
            .collect(TaskListCollector(it, 2))
}
