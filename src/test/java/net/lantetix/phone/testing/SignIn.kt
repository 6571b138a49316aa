package net.lantetix.phone.testing

import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Signs the replacement's seed member in through the program's member repository, as the login
 * screen does: the login's callbacks need the main thread, so it runs the main looper until the
 * login has finished (and rethrows its error).
 */
fun AppTest.signIn() {
    var result: Any? = null
    GlobalContext.get().get<IMemberXRepository> { parametersOf("test") }
        .login("886", "TW", "912345678", "secret123")
        .subscribe { bean, error -> result = bean ?: error }
    idleUntil { result != null }
    (result as? Throwable)?.let { throw it }
}
