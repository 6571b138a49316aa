package net.lantetix.phone.module.retrofit

import java.io.IOException

/**
 * Thrown by [ErrorInterceptor] before a request is sent while the device has no connection.
 */
class NetworkException(override val message: String = "No network connection") : IOException(message)
