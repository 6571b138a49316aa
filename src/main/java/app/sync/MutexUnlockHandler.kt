package app.sync

import kotlinx.coroutines.sync.MutexImpl

/**
 * Releases the mutex for the owner of the continuation. Any kind other than 0 first stores
 * that owner in the mutex.
 */
class MutexUnlockHandler(
    val mutex: MutexImpl,
    val owner: LockOwner,
    val kind: Int
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored; the lock is released whether or not one is given.
     */
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> mutex.unlock(owner.owner)
            else -> {
                // Runs before unlock, with the same owner.
                MutexImpl.i.set(mutex, owner.owner)
                mutex.unlock(owner.owner)}
        }

    }

}
