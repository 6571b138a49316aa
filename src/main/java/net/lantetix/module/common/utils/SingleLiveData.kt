/*
 * Wraps each observer passed to observe in a SingleEventObserver that gets this instance, a hash
 * key and the original observer, and keeps one AtomicBoolean flag per key. setValue raises every
 * flag before LiveData dispatches the value. call picks setValue or postValue by thread.
 */
package net.lantetix.module.common.utils

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import livedata.SingleEventObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 繼承[MutableLiveData]，並且在父類別的`observe`方法提供一個單次的觀察者，如此可以讓資料是單次的傳遞。
 */
open class SingleLiveData<T> : MutableLiveData<T>() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    val observerFlags = HashMap<Int, AtomicBoolean>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Keyed by hashCode, so observing the same observer again replaces its flag with a fresh
        // unset one.
        val hashCode = observer.hashCode()
        observerFlags[hashCode] = AtomicBoolean(false)
        super.observe(owner, SingleEventObserver(this, hashCode, observer))
    }

    @MainThread
    override fun setValue(t: T?) {
        // Flags are raised before super.setValue, so they are already set while observers receive
        // the value.
        for ((_, observerFlag) in observerFlags) {
            observerFlag.set(true)
        }
        super.setValue(t)
    }

    /** Delivers [t] once to each observer; from a background thread it is posted to the main thread. */
    fun call(t: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(t)
        } else {
            // postValue coalesces: several posts made before the main thread runs deliver only the
            // last value.
            postValue(t)
        }
    }

}
