/*
 * Returns the same done label as ProgressCountLambda plus a trailing space, with no counts.
 */
package net.lantetix.phone.widget

import net.lantetix.phone.R

class ProgressLabelLambda(private val progressBar: HorizontalProgressBar) : () -> CharSequence {

    override fun invoke() = progressBar.context.resources.getString(R.string.member_center_done_already) + " "
}
