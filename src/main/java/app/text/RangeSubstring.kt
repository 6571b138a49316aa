/*
 * Cuts a String from the stored text by an inclusive index range.
 */
package app.text

import kotlin.ranges.IntRange

class RangeSubstring(
    val text: CharSequence,
    val mode: Int
) : (IntRange) -> String {
    /**
     * Either mode gives the same result: a range of 0..2 returns three characters, and
     * out-of-bounds indices throw.
     */
    override fun invoke(range: IntRange): String =
        if (mode == 0) text.substring(range) else text.substring(range)
}
