package net.lantetix.module.common.helper

import android.content.Context
import android.util.Patterns
import android.widget.EditText
import net.lantetix.module.common.R

/**
 * Checks what members type into their profile and password fields. Each input has a rule type:
 * 0 no check, 2 a name (not blank, no emoji), 4 an e-mail address, 6 a password (6 to 20 letters or
 * digits), 10 a password confirmation (equal to the password); any other type only needs a value
 * that is not blank.
 */
object FormatChecker {

    const val TYPE_NONE = 0
    const val TYPE_NAME = 2
    const val TYPE_EMAIL = 4
    const val TYPE_PASSWORD = 6
    const val TYPE_PASSWORD_CONFIRM = 10

    private val passwordPattern = Regex("^[A-Za-z0-9]{6,20}$")

    private val numberPattern = Regex("^[0-9]+$")

    /**
     * Surrogate pairs (most emoji) and the symbol blocks of emoji, dingbats and variation
     * selectors.
     */
    private val emojiPattern = Regex("[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]|[\\u2600-\\u27BF]|[\\uFE0F]")

    /** Whether [text] is made of digits only, such as a phone number. */
    @JvmStatic
    fun isNumberFormat(text: String): Boolean = numberPattern.matches(text)

    /** Whether [text] holds an emoji. */
    @JvmStatic
    fun isEmojiPattern(text: String): Boolean = emojiPattern.containsMatchIn(text)

    /** Whether [text] passes the rule [type]; [compareText] is what a confirmation must equal. */
    @JvmStatic
    @JvmOverloads
    fun isValidFormat(type: Int, text: String, compareText: String? = null): Boolean =
        errorMessageRes(type, text, compareText) == null

    /** The message telling why [text] fails the rule [type], or null when it passes. */
    @JvmStatic
    fun getErrorMessage(context: Context, type: Int, text: String, compareText: String?): String? =
        errorMessageRes(type, text, compareText)?.let(context::getString)

    /** Checks the field's text against [type] and shows the message on it; returns whether it passed. */
    @JvmStatic
    fun isValid(context: Context, type: Int, editText: EditText): Boolean {
        val message = getErrorMessage(context, type, editText.text?.toString().orEmpty(), null)
        editText.error = message
        return message == null
    }

    @JvmStatic
    fun clearError(editText: EditText) {
        editText.error = null
    }

    private fun errorMessageRes(type: Int, text: String, compareText: String?): Int? = when (type) {
        TYPE_NONE -> null
        TYPE_NAME -> when {
            text.isBlank() -> R.string.module_common_format_error_empty
            isEmojiPattern(text) -> R.string.module_common_format_error_emoji
            else -> null
        }
        TYPE_EMAIL -> if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) null else R.string.module_common_format_error_email
        TYPE_PASSWORD -> if (passwordPattern.matches(text)) null else R.string.module_common_format_error_password
        TYPE_PASSWORD_CONFIRM -> if (text == compareText) null else R.string.module_common_format_error_password_confirm
        else -> if (text.isBlank()) R.string.module_common_format_error_empty else null
    }
}
