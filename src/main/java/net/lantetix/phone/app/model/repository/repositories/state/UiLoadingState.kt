/*
 * Counts overlapping show requests so the loading indicator hides only after each show is matched
 * by a hide.
 */
package net.lantetix.phone.app.model.repository.repositories.state

sealed class UiLoadingState {
    companion object {
        fun show(state: UiLoadingState?): UiLoadingState = if (state is Show) {
            Show(state.showingCount + 1)
        } else {
            Show(1)
        }

        /**
         * A null or Hide state stays Hide; for example, Show(2) becomes Show(1), and a second hide
         * gives Hide.
         */
        fun hide(state: UiLoadingState?): UiLoadingState = if (state is Show) {
            val showingCount: Int = state.showingCount - 1
            when (showingCount) {
                0 -> Hide
                else -> Show(showingCount)
            }
        } else {
            Hide
        }
    }

    data class Show(val showingCount: Int) : UiLoadingState()

    object Hide : UiLoadingState()
}
