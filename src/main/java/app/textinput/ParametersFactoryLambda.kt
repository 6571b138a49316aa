/*
 * Packs several zero-argument bodies into one callable. invoke either builds a TextFieldState,
 * runs a lookahead measure, or builds Koin parameters through createParameters, which branches on
 * variant again.
 */
package app.textinput

import androidx.compose.foundation.text2.input.TextFieldState
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Constraints
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Several zero-argument lambdas sharing one class; [variant] selects which body runs.
 */
class ParametersFactoryLambda(
    private val target: Any,
    private val value: Long,
    private val variant: Int
) : () -> Any {

    /**
     * This constructor always fixes variant 2, the EventAlbumViewModel parameters.
     */
    constructor(value: Long, model: EventAlbumViewModel) : this(model, value, 2)

    override fun invoke(): Any {
        return when (variant) {
            // The selection is packed with the start in the upper and the end in the lower 32 bits.
            0 -> TextFieldState(target as String, TextRange((value shr 32).toInt(), value.toInt()))
            1 -> {
                val lookaheadDelegate = (target as LayoutNodeLayoutDelegate).outerCoordinator.lookaheadDelegate
                // The Long is used directly as packed Constraints; the !! throws if the outer
                // coordinator has no lookahead delegate, and the body returns Unit.
                lookaheadDelegate!!.measure(Constraints(value))
                Unit
            }
            // Variant 2 and every unlisted variant both end in createParameters, which separates
            // them.
            2 -> createParameters()
            else -> createParameters()
        }
    }

    fun createParameters(): ParametersHolder {
        return when (variant) {
            // Every variant other than 2 reaches the else branch, which expects the target to be a
            // VideoChannelCategoryViewModel.
            2 -> parametersOf("EventAlbumViewModel", value, (target as EventAlbumViewModel).participantId)
            else -> parametersOf((target as VideoChannelCategoryViewModel).logTag, value)
        }
    }
}
