/*
 * A stateless placement callback, and callers reuse the shared INSTANCE wherever a layout has
 * nothing to put down.
 */
package app.compose.layout

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** Places nothing. */
class EmptyPlacementLambda : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {}

    companion object {
        @JvmField val INSTANCE = EmptyPlacementLambda()
    }
}
