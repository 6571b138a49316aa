/*
 * Holds a CharSequence together with a selection and an optional composition range, both coerced
 * into the text bounds when the object is built. Character access and toString delegate to the
 * text, and equality compares both ranges and the text content.
 */
package app.textinput

import androidx.compose.foundation.text2.input.TextFieldCharSequence
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.coerceIn
import app.text.StringUtils

class TextFieldCharSequenceImpl(
    private val text: CharSequence,
    selection: TextRange,
    composition: TextRange?
) : TextFieldCharSequence {
    /**
     * With text of length 5, a selection of TextRange(2, 9) becomes (2, 5).
     */
    override val selectionInChars: TextRange =
        selection.coerceIn(0, text.length)

    /**
     * A null composition stays null; otherwise it is coerced like the selection.
     */
    override val compositionInChars: TextRange? =
        composition?.coerceIn(0, text.length)

    override val length: Int get() = text.length

    override fun get(index: Int): Char {
        return text[index]
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return text.subSequence(startIndex, endIndex)
    }

    override fun toString(): String {
        return text.toString()
    }

    override fun contentEquals(charSequence: CharSequence): Boolean {
        return StringUtils.contentEquals(text, charSequence)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so an instance of a subclass never equals this one.
        if (other == null || javaClass != other.javaClass) return false

        other as TextFieldCharSequenceImpl

        if (selectionInChars != other.selectionInChars) return false
        if (compositionInChars != other.compositionInChars) return false
        // Text is compared by characters through StringUtils.contentEquals, after the cheaper
        // range checks.
        if (!contentEquals(other.text)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selectionInChars.hashCode()
        result = 31 * result + (compositionInChars?.hashCode() ?: 0)
        return result
    }
}
