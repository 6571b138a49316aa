package net.lantetix.phone.testing

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The value of [single], run as the program's callers run it (subscribed on the io threads; its
 * callbacks may need the main thread): runs the main looper until it has finished, and rethrows its
 * error, instead of blocking.
 */
fun <T : Any> AppTest.await(single: Single<T>): T {
    var result: Any? = null
    single.subscribeOn(Schedulers.io()).subscribe { value, error -> result = value ?: error }
    idleUntil { result != null }
    (result as? Throwable)?.let { throw it }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/** Signs the replacement's seed member in through the program's member repository, as the login screen does. */
fun AppTest.signIn() {
    await(GlobalContext.get().get<IMemberXRepository> { parametersOf("test") }
        .login("886", "TW", "912345678", "secret123"))
}
