/*
 * Restores a flow-bar holder's placeholder, with the title as prefix over the circle background,
 * and returns true from the image-load failure callback.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import net.lantetix.phone.R
import net.lantetix.phone.widget.FlowBar

internal class FlowBarResetAction(
  private val holder: FlowBarItemModel.ViewHolder,
  private val data: FlowBar.IFlowBarData
) : () -> Boolean {
  override fun invoke(): Boolean {
    holder.image.prefix = data.title
    holder.image.setImageResource(R.drawable.bg_subcategory_circle);
    return true
  }
}
