package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A password field that checks its text as it is typed: it is activated while the check passes,
 * so its style can mark the valid state.
 */
class MemberPasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var formatChecker: ((Context) -> Boolean)? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            check()
        }
    }

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        addTextChangedListener(watcher)
    }

    /**
     * @param checker answers whether the text is valid; it runs now and after each change
     */
    fun setFormatChecker(checker: ((Context) -> Boolean)?) {
        formatChecker = checker
        check()
    }

    /**
     * @return the text, or an empty string
     */
    fun getOrEmpty(): String = text?.toString() ?: ""

    /**
     * Drops the checker, so the field holds no caller once its screen is gone.
     */
    fun release() {
        formatChecker = null
        removeTextChangedListener(watcher)
    }

    private fun check() {
        isActivated = formatChecker?.invoke(context) ?: false
    }
}
