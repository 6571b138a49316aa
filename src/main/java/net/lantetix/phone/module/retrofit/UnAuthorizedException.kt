package net.lantetix.phone.module.retrofit

import java.io.IOException

/**
 * Thrown by [ErrorInterceptor] for an HTTP 401 reply.
 */
class UnAuthorizedException(override val message: String = "HTTP 401 Unauthorized") : IOException(message)
