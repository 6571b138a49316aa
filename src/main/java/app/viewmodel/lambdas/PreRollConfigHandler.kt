/*
 * Logs a debug line, then forwards the API list bean to the launcher view model's pre-roll config
 * request and returns that result.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class PreRollConfigHandler(
        private val viewModel: LauncherViewModel
) : (ApiListBean) -> Any? {
    override fun invoke(bean: ApiListBean): Any? {
        viewModel.etLog.cd("[requestData] get PreRoll Config")
        return viewModel.requestPreRollConfig(bean)
    }
}
