package net.lantetix.phone.module.retrofit

import java.io.IOException

/**
 * A reply that found nothing, carrying its HTTP [statusCode]; paged lists treat it as an empty,
 * finished result rather than an error.
 */
class NotFoundException(
    val statusCode: Int = 404,
    override val message: String = "HTTP $statusCode Not Found"
) : IOException(message)
