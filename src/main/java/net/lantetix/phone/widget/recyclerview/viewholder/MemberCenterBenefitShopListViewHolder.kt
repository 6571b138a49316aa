/*
 * Hosts a nested vertical list of benefit shop items inside one row of an outer list. create
 * builds a bare RecyclerView as the item view, and init sets its layout manager, spacing and
 * adapter. onPreBind stores the section bean when the data type is 122, onBind pushes that bean's
 * infoList to the nested adapter, and onUnbind clears both. onPreBind must run before onBind,
 * because onBind reads only the stored bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.R

class MemberCenterBenefitShopListViewHolder(itemView: View, val imageLoader: EtImageLoader) : EtRecyclerViewHolder(itemView) {

  var eventClickListener: IMemberCenterClickEventListener? = null

  private var bean: MemberCenterBenefitShopBean? = null

  /**
   * Property initializers and init blocks run in declaration order, so this adapter exists before
   * init assigns it. It receives this holder as its argument.
   */
  private val adapter = MemberCenterBenefitShopAdapter(this)

  init {
    itemView.findViewById<RecyclerView>(R.id.benefit_shop_list).apply {
      // The row matches the parent's width and wraps its height, so its height follows however
      // many items are submitted.
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      layoutManager = LinearLayoutManager(itemView.context).apply {
        orientation = LinearLayoutManager.VERTICAL
      }
      val decoration = EtItemDecoration().apply {
        val paddingStart = itemView.context.resources.getDimension(R.dimen.common_m4)
        val paddingEnd = paddingStart
        val topPadding = 0f
        val bottomPadding = 0f
        // Start and end get common_m4, top and bottom get zero, and adjacent items are separated
        // by common_m2.
        setEdgeSpacing(paddingStart, topPadding, paddingEnd, bottomPadding)

        val verticalSpacing = itemView.context.resources.getDimension(R.dimen.common_m2)
        setItemSpacing(verticalSpacing)
      }
      addItemDecoration(decoration)
      adapter = this@MemberCenterBenefitShopListViewHolder.adapter
    }
  }

  companion object {
    fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterBenefitShopListViewHolder {
      val containerView = RecyclerView(parent.context).apply {
        id = R.id.benefit_shop_list
      }
      return MemberCenterBenefitShopListViewHolder(containerView, imageLoader)
    }
  }

  override fun onBind() {
    // A null bean, as after onUnbind, submits an empty list instead of leaving the previous items.
    val itemList = bean?.infoList ?: emptyList()
    adapter.submitList(itemList)
  }

  override fun onPreBind(data: IAdapterData?) {
    super.onPreBind(data)
    // 122: adapter data type of the benefit shop list section
    if (data != null && data.adapterDataType == 122) {
      // Only type 122 replaces bean, and other types leave it unchanged. The nullable cast keeps a
      // null bean as null, but a bean of another class throws ClassCastException.
      bean = data.bean as MemberCenterBenefitShopBean?
    }
  }

  override fun onUnbind() {
    super.onUnbind()
    // Emptying the nested list and dropping the bean keeps a recycled holder from showing the
    // previous section's items.
    adapter.submitList(emptyList())
    bean = null
  }
}
