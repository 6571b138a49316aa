/*
 * Wraps an RxJava CompositeDisposable so subscriptions can be added, removed and cleared. When a
 * Lifecycle is given, it disposes everything once that lifecycle is destroyed: the constructor
 * registers the observer, and onDestroy unregisters it before releasing.
 */
package net.lantetix.phone.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class EtCompositeDisposable(
        private val compositeDisposable: CompositeDisposable,
        private val lifecycle: Lifecycle? = null
): DefaultLifecycleObserver {
    init {
        lifecycle?.addObserver(this)
    }

    /**
     * Null is ignored and gives null; otherwise returns the result of add, which is false once the
     * container has been disposed.
     */
    fun add(disposable: Disposable?) = disposable?.let { compositeDisposable.add(it) }

    fun dispose(disposable: Disposable?) {
        // remove also disposes the disposable it removes.
        disposable?.let { compositeDisposable.remove(it) }
    }

    fun dispose(vararg disposables: Disposable): Unit = disposables.forEach { dispose(it) }

    /**
     * clear disposes the current entries but keeps the container usable, unlike release.
     */
    fun disposeAll() = compositeDisposable.clear()

    fun isReleased() = compositeDisposable.isDisposed

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle?.removeObserver(this)
        release()
    }

    /**
     * After this the container is disposed for good: isReleased becomes true and any later add is
     * disposed at once.
     */
    fun release() = compositeDisposable.dispose()
}
