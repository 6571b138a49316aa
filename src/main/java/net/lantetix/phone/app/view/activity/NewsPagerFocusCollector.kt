/*
 * Scrolls the news pager to each position emitted by the activity's focus flow, passing false as
 * the second argument.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.viewmodel.INewsPagerViewModel

class NewsPagerFocusCollector(
    private val model: INewsPagerViewModel,
    private val activity: NewsPagerActivity
) {

    suspend fun collect() {
        // The default position is read once before collecting, so later changes in the model do
        // not affect this flow.
        val defaultFocusPosition = model.defaultFocusPosition
        activity.getFocusAdapterDataInsertedFlow(defaultFocusPosition)
            .collect { position -> activity.scrollToPosition(position, false) }
    }
}
