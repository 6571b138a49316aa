/*
 * Runs the pet member key extension flow to completion, with PetMemberKeyErrorLogger as its catch
 * handler, then returns the bean it was given.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class PetKeyExtender(
    private val viewModel: LauncherViewModel,
    private val bean: ApiListBean?
) {

    suspend fun execute(): ApiListBean? {
        viewModel.petMemberRepository.extendKey()
            .catch(PetMemberKeyErrorLogger(viewModel))
            .collect()
        // The result is always the constructor's bean, because collect() with no arguments
        // discards whatever the repository flow emits.
        return bean
    }

}
