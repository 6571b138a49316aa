/*
 * Binds one flow-bar entry to a circular image and a title, forwarding item clicks to
 * onItemClicked. A blank image URL, or a failed load handled by FlowBarResetAction, falls back to
 * a circle background with the title as prefix; unbind clears the listener, the pending load, the
 * prefix and the title before the holder is reused.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import com.bumptech.glide.request.RequestOptions

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FlowBar
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase


@StabilityInferred(parameters = 0)
@EpoxyModelClass(layout = R.layout.list_item_flow_bar)
@SuppressLint("NonConstantResourceId")
abstract class FlowBarItemModel(private val imageLoader: EtImageLoader) :
  EpoxyModelWithHolder<FlowBarItemModel.ViewHolder>() {

  @EpoxyAttribute
  var data: FlowBar.IFlowBarData? = null

  @EpoxyAttribute
  var onItemClicked: ((FlowBar.IFlowBarData) -> Unit)? = null

  override fun bind(holder: ViewHolder) {
    super.bind(holder)

    data?.let { model ->

      holder.itemView.setOnClickListener {
        onItemClicked?.invoke(model)
      }

      // isBlank treats whitespace-only URLs as missing, so "  " also takes the placeholder path
      // and starts no load.
      val imageUrlIsBlank = model.imageUrl.isBlank()
      if (imageUrlIsBlank) {
        holder.image.prefix = model.title
        holder.image.setImageResource(R.drawable.bg_subcategory_circle)
      } else {
        imageLoader.load(model.imageUrl)
          .listener(null) { FlowBarResetAction(holder, model).invoke() }
          .apply(RequestOptions().centerCrop())
          .into(holder.image)
      }

      holder.title.text = model.title
    }
  }

  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)
    holder.itemView.setOnClickListener(null)
    imageLoader.clear(holder.image)
    // The prefix must be reset here because bind sets it only on the placeholder path, so a reused
    // holder would otherwise keep an earlier title.
    holder.image.prefix = null
    holder.title.text = null
  }

  @StabilityInferred(parameters = 0)
  class ViewHolder : EpoxyHolderBase() {
    val image: CircularPrefixView by bind(R.id.image)
    val title: TextView by bind(R.id.title)
  }
}
