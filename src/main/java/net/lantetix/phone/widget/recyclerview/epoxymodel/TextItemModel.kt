/*
 * Shows a single title in either a caller-chosen layout or the default simple list layout, with an
 * optional click action.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase

@StabilityInferred(parameters = 0)
@EpoxyModelClass
abstract class TextItemModel : EpoxyModelWithHolder<TextItemModel.ViewHolder>() {

  @EpoxyAttribute
  var layoutResId: Int = 0

  @EpoxyAttribute
  var title: String = ""

  @EpoxyAttribute
  var onItemClicked: (() -> Unit)? = null

  /**
   * Zero means no layout was given; for example, layoutResId = 0 picks list_item_simple_list,
   * while any non-zero id is used as it is.
   */
  override fun getDefaultLayout(): Int =
    if (layoutResId != 0) layoutResId else R.layout.list_item_simple_list

  override fun bind(holder: ViewHolder) {
    super.bind(holder)

    // When onItemClicked is null no listener is set here; the one from a prior bind was already
    // cleared in unbind.
    onItemClicked?.let { action ->
      holder.itemView.setOnClickListener {
        action()
      }
    }
    holder.titleView.text = title
  }

  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)
    holder.itemView.setOnClickListener(null)
    holder.titleView.text = null
  }

  @StabilityInferred(parameters = 0)
  class ViewHolder : EpoxyHolderBase() {
    val titleView: TextView by bind(R.id.title)
  }
}
