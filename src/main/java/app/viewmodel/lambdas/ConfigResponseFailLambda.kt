/*
 * Passes a failed config request for the given path to the API logger, casting the argument to
 * Throwable.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.module.ApiLogger

class ConfigResponseFailLambda (private val requestor: ApiLogger.Requestor, private val path: String) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        requestor.responseFail(
                "Config", path, p1 as Throwable
        )
    }
}
