/*
 * Builds the login flow for PetPasswordResetViewModel: the repository logs in with the stored
 * account and password, and PetLoginMapFlow wraps the resulting flow together with the upstream
 * value.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.view.viewmodel.impl.PetLoginMapFlow
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel

/**
 * A lambda/function used by:
 *  - PetPasswordResetViewModel
 */
class PetLoginFlow (
        private val viewModel: PetPasswordResetViewModel,
        private val account  : String,
        private val password : String) : suspend (Any?) -> Flow<*> {

    override suspend operator fun invoke(upstream: Any?): Flow<*> {
        val flow: Flow<PetMemberBean> = viewModel.repository.login(account, password, "886", "TW")
        return PetLoginMapFlow(flow, upstream)
    }
}
