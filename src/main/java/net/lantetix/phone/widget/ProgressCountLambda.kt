/*
 * Builds the count text for a progress bar: the localized done label, a space, then
 * doneCount/totalCount, so 3 of 5 gives the label followed by " 3/5".
 */
package net.lantetix.phone.widget

import net.lantetix.phone.R

class ProgressCountLambda(private val progressBar: HorizontalProgressBar, private val doneCount: Int, private val totalCount: Int) : () -> CharSequence {

    override fun invoke() =
            StringBuilder().run {
                append(progressBar.context.resources.getString(R.string.member_center_done_already))
                append(" ")
                append(doneCount)
                append("/")
                append(totalCount)
                toString()
            }
}
