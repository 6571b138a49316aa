/*
 * Maps break-line data to a string by joining its fixed text followed by its text.
 */
package net.lantetix.phone.helper

import text.TextJoiner

internal object BreakLineTextMapper : (EtBreakLineHelper.BreakLineData) -> String {
    override fun invoke(data: EtBreakLineHelper.BreakLineData): String {
        return TextJoiner.join(data.fixedText, data.text)
    }
}
