package net.lantetix.phone.kotlin.extension

/**
 * What is left to do after a null check: [others] runs its block only when the value did not
 * exist ([NotExistCallback]); after an existing value ([EmptyExistCallback]) it does nothing.
 */
sealed class ExistCallback {
    abstract fun others(block: () -> Unit)
}

/** The value existed and was handled; nothing else is run. */
class EmptyExistCallback : ExistCallback() {
    override fun others(block: () -> Unit) = Unit
}

/** The value did not exist; [others] runs the fallback. */
class NotExistCallback : ExistCallback() {
    override fun others(block: () -> Unit) = block()
}

/** Runs [block] on this value if it is not null; chain [ExistCallback.others] for the null case. */
inline fun <T> T?.ifExist(block: T.() -> Unit): ExistCallback =
    if (this != null) {
        block()
        EmptyExistCallback()
    } else {
        NotExistCallback()
    }
