/*
 * Runs the resume collector each time the view lifecycle reaches RESUMED and cancels it when the
 * lifecycle drops below that state. collect() suspends until the view lifecycle is destroyed.
 */
package net.lantetix.phone.app.view.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LiveListLifecycleCollector(private val fragment: LiveListFragment) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = { LiveListResumeCollector(fragment).collect() },
        )
    }
}
