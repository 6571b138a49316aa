/*
 * Hands the captured item to the controller's item click listener, skipping silently when none is
 * set.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.data.bean.SimpleItemBean

internal class SimpleItemClickAction(
    private val controller: SimpleListActivity.SimpleListController,
    private val bean: SimpleItemBean
) : () -> Unit {

    override fun invoke() {
        controller.itemClickListener?.invoke(bean)
    }

}
