/*
 * Passes a Throwable to the requestor as an "ApiList" failure.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

/**
 * Reports the failure: responseFail("ApiList", apiListUrl, e)
 */
class ApiListFailureLogger(
    private val viewModel: LauncherViewModel,
    private val requestor: net.lantetix.phone.module.ApiLogger.Requestor
) : (Throwable) -> Unit {
    /**
     * apiListUrl is read when the failure arrives, not when this object is built.
     */
    override fun invoke(e: Throwable) { requestor.responseFail("ApiList", viewModel.apiListUrl, e) }
}
