/*
 * IOException thrown when a request URL is rejected as invalid.
 */
package net.lantetix.phone.module.retrofit

import java.io.IOException

class InvalidUrlException(override val message: String = "Invalid Url") : IOException(message)
