/*
 * Feeds the constraint states that a WorkConstraintsTracker reports for one WorkSpec to a
 * listener: run suspends while collecting, handing each value to a DispatchCollector built from 4,
 * the listener and the spec.
 */
package app.work.constraints

import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import collectors.DispatchCollector

internal class ConstraintsMonitor(
    private val tracker: WorkConstraintsTracker,
    private val spec: WorkSpec,
    private val listener: OnConstraintsStateChangedListener
) {

    // Collects the constraint states tracked for [spec]
    suspend fun run() {
        tracker.track(spec).collect(DispatchCollector(4, listener, spec))
    }

}
