/*
 * Logs a successful ApiList response with the view model's apiListUrl and the bean's app config,
 * then passes the bean to updateApiList.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.module.ApiLogger

internal class ApiListLoadedHandler(
    private val viewModel: LauncherViewModel,
    private val apiLogger: ApiLogger.Requestor
) : (ApiListBean) -> Unit {
    override fun invoke(it: ApiListBean) {
        apiLogger.responseSuccess("ApiList", viewModel.apiListUrl, "config: ${it.apiAppConfig}")
        viewModel.updateApiList(it)
    }
}
