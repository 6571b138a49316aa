package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.view.activity.IMoodIconClickListener
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

/**
 * The footer bar of a news page activity (mood selector and comment bubble), shared by its pages.
 */
interface IWebFooterBarController {

    fun setMoodSelectorRowList(list: List<MoodItemRow>)

    fun addMoodItemClickListener(listener: IMoodIconClickListener)

    fun removeMoodItemClickListener(listener: IMoodIconClickListener)

    fun runEnterAnimationForMoodList()

    fun runExitAnimationForMoodList()

    fun showCommentBubbleIfNeeded()

    fun hideCommentBuuble()
}
