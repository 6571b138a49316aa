package net.lantetix.module.common.utils

import android.os.Looper

/**
 * A [SingleLiveData] that carries no value: [call] signals an event that each observer receives
 * once.
 */
class SingleCallLiveData : SingleLiveData<Unit>() {

    /** Signals the event; from a background thread it is posted to the main thread. */
    fun call() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(Unit)
        } else {
            postValue(Unit)
        }
    }
}
