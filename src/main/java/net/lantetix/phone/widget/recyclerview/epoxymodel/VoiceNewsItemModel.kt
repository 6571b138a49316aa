/*
 * Renders one voice news row whose look is driven by three flags: hasRead tints the background and
 * selects the title, hasSelected shows the icon, and hideDivider removes the divider.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase

@StabilityInferred(parameters = 0)
@EpoxyModelClass(layout = R.layout.item_voice)
@SuppressLint("NonConstantResourceId")
abstract class VoiceNewsItemModel : EpoxyModelWithHolder<VoiceNewsItemModel.ViewHolder>() {

  @EpoxyAttribute
  var title: String = ""

  @EpoxyAttribute
  var hasRead: Boolean = false

  @EpoxyAttribute
  var hasSelected: Boolean = false

  @EpoxyAttribute
  var hideDivider: Boolean = false

  override fun bind(holder: ViewHolder) {
    // The read background is set for read rows and cleared for unread rows in bind.
    if (hasRead) {
      holder.itemView.setBackgroundResource(R.color.common_brand_light)
    } else {
      holder.itemView.background = null
    }

    holder.text.apply {
      isSelected = hasRead
      text = title
    }

    // INVISIBLE rather than GONE keeps the icon's space in the layout when the row is unselected.
    holder.image.visibility = if (hasSelected) View.VISIBLE else View.INVISIBLE

    // GONE drops the divider's space entirely, unlike the icon.
    holder.divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
  }

  override fun unbind(holder: ViewHolder) {
    // Only the background is reset; the text, selection and visibilities are all overwritten on
    // the next bind.
    holder.itemView.background = null
  }

  @StabilityInferred(parameters = 0)
  class ViewHolder : EpoxyHolderBase() {
    val text: TextView by bind(R.id.title)
    val image: ImageView by bind(R.id.img_icon)
    val divider: View by bind(R.id.divider)
  }
}
