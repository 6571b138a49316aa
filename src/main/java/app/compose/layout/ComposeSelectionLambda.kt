/*
 * Builds one Function1 whose integer kind selects one of thirty behaviours. These are no-op and
 * null-returning callbacks, restorers that rebuild lazy list, grid, staggered grid, pager and
 * text-field scroller state from a saved list, text cursor moves and delete commands, and
 * conversions between Offset and AnimationVector2D. invoke dispatches on kind, and for kinds 18 to
 * 23 it hands off to deleteCommand, which switches on the same kind again. The companion keeps one
 * shared instance for each kind from 0 to 29. Kinds above 28 fall into the else branch of invoke
 * and return Unit.
 */
package app.compose.layout

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.pager.PagerStateImpl
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.selection.UnspecifiedAnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import app.compose.pager.PagerPageLambda
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class ComposeSelectionLambda(val kind: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Turns the prepared selection into a DeleteSurroundingTextCommand whose two lengths count
     * characters before and after the selection end. Kinds 18, 20 and 22 delete backward, while
     * 19, 21 and any other kind delete forward. When the target offset is absent the result is
     * null and no edit is produced.
     */
    fun deleteCommand(selection: TextFieldPreparedSelection): DeleteSurroundingTextCommand? {
        return when (kind) {
            // The backward length is the selection end minus the preceding character index; with
            // end 5 and index 4 the command removes 1 character before and 0 after.
            18 -> DeleteSurroundingTextCommand(
                selection.selection.end - selection.getPrecedingCharacterIndex(), 0
            )
            19 -> {
                val nextCharacterIndex = selection.getNextCharacterIndex()
                // -1 means there is no next character
                if (nextCharacterIndex != -1) {
                    // A forward length is the target minus the end, so end 5 and next index 7 give
                    // an after-length of 2.
                    DeleteSurroundingTextCommand(0, nextCharacterIndex - selection.selection.end)
                } else {
                    null
                }
            }
            // The let skips the command when there is no previous word offset, which makes invoke
            // return null for this kind.
            20 -> selection.getPreviousWordOffset()?.let {
                DeleteSurroundingTextCommand(selection.selection.end - it, 0)
            }
            21 -> selection.getNextWordOffset()?.let {
                DeleteSurroundingTextCommand(0, it - selection.selection.end)
            }
            22 -> selection.getLineStartByOffset()?.let {
                DeleteSurroundingTextCommand(selection.selection.end - it, 0)
            }
            else -> selection.getLineEndByOffset()?.let {
                DeleteSurroundingTextCommand(0, it - selection.selection.end)
            }
        }
    }

    /**
     * Casts p1 to whatever the selected kind expects, so an argument of the wrong type throws
     * ClassCastException. Kinds that only perform an action return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0, 1, 2 -> Unit
            3, 4, 6, 10 -> null
            // Kinds 5 and 7 expect a list whose first two elements are Ints: the first visible
            // item index and then its scroll offset.
            5 -> {
                val list = p1 as List<*>
                LazyListState(list[0] as Int, list[1] as Int)
            }
            7 -> {
                val list = p1 as List<*>
                LazyGridState(list[0] as Int, list[1] as Int)
            }
            8 -> emptyList<Any?>()
            9 -> Unit
            11 -> {
                val list = p1 as List<*>
                LazyStaggeredGridState(list[0] as IntArray, list[1] as IntArray, null)
            }
            12 -> {
                val list = p1 as List<*>
                // The restored pager reads the page index as an Int and the page offset as a
                // Float, and the whole saved list is also passed on to PagerPageLambda.
                PagerStateImpl(list[0] as Int, list[1] as Float, PagerPageLambda(0, list))
            }
            13 -> {
                (p1 as SemanticsPropertyReceiver).selectableGroup()
                Unit
            }
            // Widens any Number to Long, so Int 7 becomes 7L.
            14 -> (p1 as Number).toLong()
            15 -> Unit
            16, 17 -> {
                val selection = p1 as TextFieldPreparedSelection
                when (kind) {
                    16 -> selection.moveCursorLeft()
                    else -> selection.moveCursorRight()
                }
                Unit
            }
            18, 19, 20, 21, 22, 23 -> deleteCommand(p1 as TextFieldPreparedSelection)
            24 -> Unit
            25 -> {
                val list = p1 as List<*>
                // The saved list holds the scroll value first and a Boolean second; true selects
                // vertical orientation and false horizontal.
                val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                TextFieldScrollerPosition(orientation, list[0] as Float)
            }
            26 -> Unit
            27 -> {
                val offset = p1 as Offset
                // An unspecified Offset maps to UnspecifiedAnimationVector2D rather than to a
                // vector built from its coordinates.
                if (offset.isSpecified) {
                    AnimationVector2D(offset.x, offset.y)
                } else {
                    UnspecifiedAnimationVector2D
                }
            }
            28 -> {
                val vector = p1 as AnimationVector2D
                // The reverse of kind 27: v1 becomes x and v2 becomes y.
                Offset(vector.v1, vector.v2)
            }
            else -> Unit
        }
    }

    /**
     * Shared singletons, one per kind from 0 to 29, so callers reuse these stateless callbacks
     * instead of allocating new ones.
     */
    companion object {
        @JvmField val NO_OP_ON_THROWABLE = ComposeSelectionLambda(0)
        @JvmField val NO_OP_ON_ERROR = ComposeSelectionLambda(1)
        @JvmField val NO_OP_ON_FAILURE = ComposeSelectionLambda(2)
        @JvmField val NULL_CONTENT_TYPE = ComposeSelectionLambda(3)
        @JvmField val NULL_ITEM_CONTENT_TYPE = ComposeSelectionLambda(4)
        @JvmField val LAZY_LIST_STATE_RESTORE = ComposeSelectionLambda(5)
        @JvmField val NULL_GRID_CONTENT_TYPE = ComposeSelectionLambda(6)
        @JvmField val LAZY_GRID_STATE_RESTORE = ComposeSelectionLambda(7)
        @JvmField val EMPTY_LIST_FOR_INDEX = ComposeSelectionLambda(8)
        @JvmField val NO_OP_GRAPHICS_LAYER = ComposeSelectionLambda(9)
        @JvmField val NULL_STAGGERED_CONTENT_TYPE = ComposeSelectionLambda(10)
        @JvmField val LAZY_STAGGERED_GRID_STATE_RESTORE = ComposeSelectionLambda(11)
        @JvmField val PAGER_STATE_RESTORE = ComposeSelectionLambda(12)
        @JvmField val SELECTABLE_GROUP = ComposeSelectionLambda(13)
        @JvmField val LONG_VALUE = ComposeSelectionLambda(14)
        @JvmField val NO_OP_VALUE_CHANGE = ComposeSelectionLambda(15)
        @JvmField val MOVE_CURSOR_LEFT = ComposeSelectionLambda(16)
        @JvmField val MOVE_CURSOR_RIGHT = ComposeSelectionLambda(17)
        @JvmField val DELETE_PREVIOUS_CHAR = ComposeSelectionLambda(18)
        @JvmField val DELETE_NEXT_CHAR = ComposeSelectionLambda(19)
        @JvmField val DELETE_PREVIOUS_WORD = ComposeSelectionLambda(20)
        @JvmField val DELETE_NEXT_WORD = ComposeSelectionLambda(21)
        @JvmField val DELETE_TO_LINE_START = ComposeSelectionLambda(22)
        @JvmField val DELETE_TO_LINE_END = ComposeSelectionLambda(23)
        @JvmField val NO_OP_TEXT_FIELD_VALUE = ComposeSelectionLambda(24)
        @JvmField val TEXT_FIELD_SCROLLER_RESTORE = ComposeSelectionLambda(25)
        @JvmField val NO_OP_TEXT_FIELD_VALUE_CHANGE = ComposeSelectionLambda(26)
        @JvmField val OFFSET_TO_VECTOR = ComposeSelectionLambda(27)
        @JvmField val VECTOR_TO_OFFSET = ComposeSelectionLambda(28)
        @JvmField val NO_OP_SELECTION = ComposeSelectionLambda(29)
    }
}
