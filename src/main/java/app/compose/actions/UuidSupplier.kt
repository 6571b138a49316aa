package app.compose.actions

import java.util.UUID

/**
 * A supplier function that generates a random UUID string.
 */
object UuidSupplier : () -> String {

    /**
     * Each call returns a new random UUID in its 36-character string form.
     */
    override fun invoke(): String = UUID.randomUUID().toString()
}
