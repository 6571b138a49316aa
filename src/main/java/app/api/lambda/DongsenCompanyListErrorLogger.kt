package app.api.lambda

import net.lantetix.phone.app.model.repository.api.DongsenApiModel

/**
 * Logs an error raised while requesting the Dongsen company list.
 */
fun logDongsenCompanyListError(model: DongsenApiModel, error: Throwable) {
    // Only the error's string form is logged, not the throwable, so no stack trace.
    model.etLog.e("[requestDongsenCompanyList] $error")
}
