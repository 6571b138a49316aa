package net.lantetix.phone.module.dsl

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Builds the text of [textView] from coloured pieces. The text is cleared when the builder is
 * made; each [color] call appends one piece and shows the text so far.
 */
class SpanBuilder(private val textView: TextView) {

    private val builder = SpannableStringBuilder()

    init {
        textView.text = builder
    }

    /**
     * Appends the text that [text] gives, drawn in [color].
     */
    fun color(@ColorInt color: Int, text: () -> CharSequence): SpanBuilder {
        val start = builder.length
        builder.append(text())
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
        return this
    }
}
