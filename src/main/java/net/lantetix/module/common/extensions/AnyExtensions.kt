package net.lantetix.module.common.extensions

/**
 * Helper function to cast a type. If the type mismatches, throws ClassCastException.
 *
 * @throws ClassCastException
 */
inline fun <reified T> Any.asType(): T {
    // A mismatch gives null here, which becomes a ClassCastException naming both the receiver and
    // the target type.
    return (this as? T)
            ?: throw ClassCastException("$this cannot be cast to ${T::class.java.name}")
}

/**
 * Helper function to cast a type. If the type mismatches, returns null.
 */
inline fun <reified T> Any.asTypeOrNull(): T? {
    return this as? T
}

/**
 * Runs the block, if an Exception occurred, returns the defaultValue.
 */
inline fun <T, R> T.catchException(defaultValue: R, block: T.() -> R): R {
    return try {
        block()
    } catch (e: Exception) {
        // Only Exception is caught, so an Error still propagates out of block.
        e.printStackTrace()
        defaultValue
    }
}
