package livedata

import androidx.lifecycle.Observer
import net.lantetix.module.common.utils.SingleLiveData

/**
 * Wraps an observer of a [SingleLiveData]: a value is passed on only while the observer's flag
 * (keyed by [key]) is raised, and passing it lowers the flag, so each value arrives once.
 */
class SingleEventObserver<T>(
    private val liveData: SingleLiveData<T>,
    private val key: Int,
    private val observer: Observer<in T>
) : Observer<T> {

    override fun onChanged(value: T) {
        if (liveData.observerFlags[key]?.compareAndSet(true, false) == true) {
            observer.onChanged(value)
        }
    }
}
