/*
 * Hosts a horizontal strip of daily task cards inside one row of an outer list. create wraps a
 * bare RecyclerView with id list, and init sets its overscroll, layout, spacing and adapter.
 * onPreBind stores the section bean for data type 114, onBind submits that bean's infoList, and
 * onUnbind empties the list and drops the bean. isPetPoint is stored for other code and is not
 * read in this class.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterDailyTaskBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class MemberCenterDailyTaskListViewHolder(itemView: View, internal val isPetPoint: Boolean) : EtRecyclerViewHolder(itemView) {

  var eventClickListener: IMemberCenterClickEventListener? = null

  private var bean: MemberCenterDailyTaskBean? = null

  /**
   * Declaration order builds this adapter before init assigns it, and it receives this holder as
   * its argument.
   */
  private val adapter = MemberCenterDailyTaskListAdapter(this)

  init {
    itemView.findViewById<RecyclerView>(R.id.list).apply {
      // Turns off the overscroll effect at both ends of the horizontal strip.
      overScrollMode = View.OVER_SCROLL_NEVER
      layoutManager = LinearLayoutManager(itemView.context).apply {
        orientation = LinearLayoutManager.HORIZONTAL
      }
      val decoration = EtItemDecoration().apply {
        val cardSpacing = itemView.context.resources.getDimension(R.dimen.main_card_padding_without_shadow)
        val horizontalPadding = itemView.context.resources.getDimension(R.dimen.common_m4)
        val shadowWidthSpacing = itemView.context.resources.getDimension(R.dimen.main_card_shadow_width)
        // Start and end get common_m4, top and bottom get main_card_shadow_width, and neighbouring
        // cards are separated by main_card_padding_without_shadow.
        setEdgeSpacing(horizontalPadding, shadowWidthSpacing, horizontalPadding, shadowWidthSpacing)
        setItemSpacing(cardSpacing)
      }
      addItemDecoration(decoration)
      adapter = this@MemberCenterDailyTaskListViewHolder.adapter
    }
  }

  companion object {
    fun create(parent: ViewGroup, isPetPoint: Boolean): MemberCenterDailyTaskListViewHolder {
      val containerView = RecyclerView(parent.context).apply {
        id = R.id.list
      }
      return MemberCenterDailyTaskListViewHolder(containerView, isPetPoint)
    }
  }

  override fun onBind() {
    // A null bean, as after onUnbind, submits an empty list, so no stale cards remain.
    val itemList = bean?.infoList ?: emptyList()
    adapter.submitList(itemList)
  }

  override fun onPreBind(data: IAdapterData?) {
    super.onPreBind(data)
    // 114: adapter data type of the daily task list section
    if (data != null && data.adapterDataType == 114) {
      // Only type 114 replaces bean, and other types keep it. The nullable cast keeps null as
      // null, but a bean of another class throws ClassCastException.
      bean = data.bean as MemberCenterDailyTaskBean?
    }
  }

  override fun onUnbind() {
    super.onUnbind()
    // Clearing the cards and the bean keeps a recycled holder from showing the previous section's
    // tasks.
    adapter.submitList(emptyList())
    bean = null
  }
}
