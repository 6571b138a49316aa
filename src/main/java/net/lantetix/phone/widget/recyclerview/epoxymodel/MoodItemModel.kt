/*
 * Binds one mood entry: a circular icon loaded from its URL with an error drawable, a
 * thousands-separated count, and a selected state that both marks the row and bolds the count.
 * Clicks pass the bound row to onItemClicked, and unbind removes the listener and cancels the icon
 * load before the holder is reused.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import net.lantetix.phone.R
import net.lantetix.phone.kotlin.extension.loadCircleIcon
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

@StabilityInferred(parameters = 0)
@EpoxyModelClass(layout = R.layout.list_item_mood_view)
@SuppressLint("NonConstantResourceId")
abstract class MoodItemModel(private val imageLoader: EtImageLoader) : EpoxyModelWithHolder<MoodItemModel.ViewHolder>() {

    @EpoxyAttribute
    var data: MoodItemRow? = null

    @EpoxyAttribute
    var onItemClicked: ((MoodItemRow) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // With no data the method returns before touching the views, so earlier text, colour and
        // selection remain on a recycled holder.
        val model = data ?: return
        holder.itemView.isSelected = model.isSelected
        holder.itemView.setOnClickListener {
            onItemClicked?.invoke(model)
        }
        imageLoader.loadCircleIcon(
            holder.image,
            model.imgUrl,
            R.drawable.main_mood_emoji_error,
            R.drawable.main_mood_emoji_error,
            holder.itemView.resources.getDimensionPixelSize(R.dimen.footer_icon_size)
        )
        holder.text.text = StringFormatUtil.toNumberFormatWithThousandSeparator(model.count)
        // Typeface and colour are set on both branches because the TextView is reused across rows.
        holder.text.typeface = if (model.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // A count of exactly zero uses the inactive colour; any other value, negative included,
        // uses the active one.
        if (model.count == 0) {
            holder.text.setTextColor(
                holder.itemView.context.getColor(R.color.footer_mood_count_text_color_inactive)
            )
        } else {
            holder.text.setTextColor(
                holder.itemView.context.getColor(R.color.footer_mood_count_text_color_active)
            )
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
        imageLoader.clear(holder.image)
    }

    @StabilityInferred(parameters = 0)
    class ViewHolder : EpoxyHolderBase() {
        val image: ImageView by bind(R.id.icon)
        val text: TextView by bind(R.id.text)
    }
}
