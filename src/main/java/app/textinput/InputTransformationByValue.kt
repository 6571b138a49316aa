/*
 * Wraps a function of the old value and the edited value into an InputTransformation.
 * transformInput snapshots the buffer, calls the function and applies its result according to
 * object identity.
 */
package app.textinput

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text2.input.InputTransformation
import androidx.compose.foundation.text2.input.TextFieldBuffer
import androidx.compose.foundation.text2.input.TextFieldCharSequence

class InputTransformationByValue(
    private val transformation: (old: TextFieldCharSequence, new: TextFieldCharSequence) -> CharSequence
) : InputTransformation {
    override val keyboardOptions: KeyboardOptions?
        get() = keyboardOptionsOf(this)

    override fun transformInput(originalValue: TextFieldCharSequence, valueWithChanges: TextFieldBuffer) {
        val new = valueWithChanges.toTextFieldCharSequence()
        val transformed = transformation(originalValue, new)
        // These checks use identity, not content. Returning the same new snapshot keeps the edits,
        // and returning originalValue reverts them. Any other object, even one with equal text,
        // goes through setTextIfChanged.
        when {
            transformed === new -> {
                // Do nothing.
            }
            transformed === originalValue -> {
                valueWithChanges.revertAllChanges()
            }
            else -> {
                valueWithChanges.setTextIfChanged(transformed)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputTransformationByValue) return false

        // Equality rests entirely on the function object's own equals, so two separately created
        // lambdas with identical bodies normally compare unequal.
        if (transformation != other.transformation) return false

        return true
    }

    override fun hashCode(): Int {
        return transformation.hashCode()
    }

    override fun toString(): String {
        return "InputTransformation.byValue(transformation=$transformation)"
    }
}
