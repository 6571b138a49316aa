/*
 * Writes a debug log line, then returns the view model's pet member key extend result for the
 * given API list bean, typed as Any? for the caller.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

/**
 * A lambda/function used by:
 *  - LauncherViewModel
 */
class PetMemberKeyExtender (private val viewModel: LauncherViewModel) : (ApiListBean) -> Any? {

    override fun invoke(bean: ApiListBean): Any? {
        viewModel.etLog.cd("[requestData] extend pet member key")
        return viewModel.getPetMemberKeyExtendSingle(bean)
    }
}
