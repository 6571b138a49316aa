/*
 * A no-argument factory tied to a NewsBaseActivity. Kind 0 builds a CommentBubbleController on its
 * lifecycle, 1 calls initMoodRecyclerView, and other kinds return Koin parameters holding the
 * activity's tag.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.helper.CommentBubbleController
import org.koin.core.parameter.parametersOf

class NewsActivityFactory(private val activity: NewsBaseActivity, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> CommentBubbleController(activity.lifecycle)
        1 -> activity.initMoodRecyclerView()
        else -> parametersOf(activity.tag)
    }
}
