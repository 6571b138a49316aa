package net.lantetix.phone.module.retrofit

import java.io.IOException

/**
 * Thrown by [ErrorInterceptor] for an HTTP 5xx reply.
 */
class ServerException(override val message: String = "HTTP 5xx server error") : IOException(message)
