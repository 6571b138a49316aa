/*
 * Holds two Float values whose meaning depends on kind: x and y offsets, horizontal and vertical
 * padding in dp, or the positions of two anchors. The Any-typed invoke is the entry point. It
 * casts its argument to InspectorInfo for kinds 0 to 2 and to DraggableAnchorsConfig for every
 * other kind, so a mismatched argument throws.
 */
package app.compose.layout

import androidx.compose.material.DraggableAnchorsConfig
import androidx.compose.material.DrawerValue
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Kinds 0 to 2 describe the offset and padding modifiers to the inspector;
 * kind 3 sets the drawer anchors and any other kind sets boolean anchors.
 */
class ModifierInspectorLambda(val primary: Float, val secondary: Float, val kind: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The Closed or false anchor goes at primary and the Open or true anchor at secondary; with
     * primary 0 and secondary 300 the second anchor sits at position 300.
     */
    fun setAnchors(config: DraggableAnchorsConfig<Any>) {
        with(config) {
            when (kind) {
                3 -> {
                    DrawerValue.Closed at primary
                    DrawerValue.Open at secondary
                }
                else -> {
                    false at primary
                    true at secondary
                }
            }
        }
    }

    /**
     * Both Floats are wrapped with dp, so 8f is recorded as 8.dp. Kind 2 and every higher kind
     * report padding here, but the Any overload only routes kinds 0 to 2 to this method.
     */
    fun invoke(info: InspectorInfo) {
        when (kind) {
            0 -> {
                info.name = "absoluteOffset"
                info.properties["x"] = primary.dp
                info.properties["y"] = secondary.dp
            }
            1 -> {
                info.name = "offset"
                info.properties["x"] = primary.dp
                info.properties["y"] = secondary.dp
            }
            else -> {
                info.name = "padding"
                info.properties["horizontal"] = primary.dp
                info.properties["vertical"] = secondary.dp
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 2 -> invoke(p1 as InspectorInfo)
            else -> setAnchors(p1 as DraggableAnchorsConfig<Any>)
        }
    }
}
