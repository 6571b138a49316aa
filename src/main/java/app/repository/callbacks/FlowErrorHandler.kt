/*
 * An error callback that ignores both the collector and the throwable, and passes a fixed value
 * chosen by kind to the action.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.FlowCollector

// action: (Any?) -> Any?, kind: Int
class FlowErrorHandler(
        private val kind: Int,
        private val action: (Any?) -> Any?
) {

	fun handleError(collector: FlowCollector<*>, e: Throwable) {
		when {
			// Any nonzero kind sends -1 paired with an empty list, while kind 0 sends a plain 0.
			kind != 0 -> action(-1 to listOf<Any>())
			else -> action(0)
		}
	}

}
