package net.lantetix.phone.app.model.repository.repositories.impl

/**
 * Result of an API call: the response, or the error that ended it.
 */
sealed class ApiResult {
    data class Success(val response: Any?) : ApiResult()
    data class Failure(val error: Throwable?) : ApiResult()
}
