/*
 * Builds a progress label from the resource text, a space and start/end; for example, start 3 and
 * end 5 end with " 3/5".
 */
package net.lantetix.phone.widget

import net.lantetix.phone.R

internal class ProgressTextAction(
    private val progressBar: HorizontalProgressBar,
    private val start: Int,
    private val end: Int
) : Function0<String> {
    override fun invoke(): String {
        return this.progressBar.context.resources.getString(R.string.member_center_done_already) + " " + start + "/" + end
    }
}
