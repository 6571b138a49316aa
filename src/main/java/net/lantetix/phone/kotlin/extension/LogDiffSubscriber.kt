/*
 * Keeps a before and an after value without ever reading them, and its subscribe body leaves the
 * emitter untouched.
 */
package net.lantetix.phone.kotlin.extension

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class LogDiffSubscriber<T>(private val before: T?, private val after: Any?) : ObservableOnSubscribe<Any>{
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Emits nothing and never completes.
    }
}
