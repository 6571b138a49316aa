/*
 * Builds the app config request for a launcher chain. Each call logs, records a "Config" request
 * for the configured API entry through the requestor, and returns the repository's config Single
 * with an error hook attached.
 */
package app.viewmodel.lambdas

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.module.ApiLogger

internal class LauncherConfigRequest(
    private val viewModel: LauncherViewModel,
    private val requestor: ApiLogger.Requestor
) : (ApiListBean) -> Single<ConfigBean> {

    override fun invoke(it: ApiListBean): Single<ConfigBean> {

        viewModel.etLog.cd("[requestData] get AppConfig")

        val apiAppConfig = viewModel.appData.apiList.apiAppConfig
        // The request is recorded before the repository call, so it is logged whatever the
        // outcome.
        requestor.request("Config", apiAppConfig)

        // The failure lambda gets the same requestor and apiAppConfig value recorded above.
        return viewModel.launcherRepository.getAppConfig()
            .doOnError(
                ViewModelConsumer(
                    3,
                    ConfigResponseFailLambda(requestor, apiAppConfig)
                )
            )
    }
}
