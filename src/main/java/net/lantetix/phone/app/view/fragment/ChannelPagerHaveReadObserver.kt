/*
 * Ties the have-read fetch to the fragment lifecycle: each resume calls fetchIds for haveReadKinds
 * with the fragment's disposables, each pause disposes them, and destroy unregisters this
 * observer.
 */
package net.lantetix.phone.app.view.fragment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ChannelPagerHaveReadObserver(private val fragment: ChannelPagerFragment) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // If disposables is null, no fetch starts on this resume.
        fragment.disposables?.let {
            fragment.haveReadViewModel.fetchIds(fragment.haveReadKinds, it)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // This pairs with onResume, so every resume after a pause fetches again.
        fragment.disposables?.disposeAll()
    }

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removing itself keeps the lifecycle from holding this observer, and with it the
        // fragment, after destroy.
        fragment.lifecycle.removeObserver(this)
    }
}
