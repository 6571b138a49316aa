package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

/**
 * Told when a mood icon of the news footer's mood list is clicked.
 */
interface IMoodIconClickListener {
    fun onItemClicked(row: MoodItemRow)
}
