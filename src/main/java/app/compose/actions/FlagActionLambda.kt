/*
 * Wraps one target, a boolean and a kind into a no-argument function, and the kind picks the
 * action: toggling a back callback, requesting focus, reading a pull-refresh threshold, moving
 * focus on the compose view, or creating a fragment scope.
 */
package app.compose.actions

import androidx.activity.OnBackPressedCallback
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.AndroidComposeView
import androidx.fragment.app.Fragment
import org.koin.androidx.scope.createFragmentScope

/**
 * General-purpose code blocks for methods without parameters
 */
class FlagActionLambda(
    val target: Any?,
    val enabled: Boolean,
    val kind: Int,
) : () -> Any? {

    constructor(enabled: Boolean, target: Any?, kind: Int) : this(target, enabled, kind)

    fun runSideEffect() {
        when (kind) {
            0 -> (target as OnBackPressedCallback).isEnabled = enabled
            1 -> if (enabled) (target as FocusRequester).requestFocus()
            else -> (target as AndroidComposeView)
                .let { comp -> if (enabled) comp.clearFocus() else comp.requestFocus() }
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            0, 1, 3 -> runSideEffect()
            // Kind 2 is true when enabled is set or the pull has passed half. Kinds above 3 create
            // a fragment scope.
            2 -> enabled || (target as PullRefreshState).position > 0.5f
            else -> (target as Fragment).createFragmentScope(enabled)
        }
    }
}
