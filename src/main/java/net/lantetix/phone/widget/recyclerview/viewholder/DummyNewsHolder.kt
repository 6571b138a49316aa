package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import net.lantetix.module.common.widget.EtRecyclerViewHolder

/**
 * An empty row of a news list, for items that are not loaded yet or not known.
 */
class DummyNewsHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    override fun onBind() {
        // nothing to show
    }
}
