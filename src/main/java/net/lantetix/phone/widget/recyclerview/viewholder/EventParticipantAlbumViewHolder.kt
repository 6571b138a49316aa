/*
 * Shows one event participant as a photo tile with a title label and a bracketed video count over
 * a gradient strip. onPreBind stores the bean only for data type 170. onBind loads the icon
 * through the injected image loader or falls back to the default avatar, and onUnbind cancels that
 * load and clears text and bean. Clicks report only the adapter position to featureClickListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import com.bumptech.glide.request.RequestOptions

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.toLimitCountTextWithBrackets
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter

@Suppress("MemberVisibilityCanBePrivate")
class EventParticipantAlbumViewHolder(
    itemView: View,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(itemView) {

    private val photo: IndicatorImage = itemView.findViewById(R.id.photo)
    private val label: TextView = itemView.findViewById(R.id.label)
    private val count: TextView = itemView.findViewById(R.id.count)
    /**
     * Shown directly when the icon is null or blank, and as the placeholder while a real icon
     * loads.
     */
    private val placeholderResId: Int = R.drawable.main_ic_default_user_avatar_full

    private var participant: NEParticipantBean? = null
    var featureClickListener: EventParticipantAdapter.IFeatureClickListener? = null

    init {
        // Transparent to the label end color; GradientDrawable's default orientation is top to
        // bottom, so the strip darkens toward its lower edge.
        val colors = intArrayOf(
            itemView.context.getColorById(android.R.color.transparent),
            itemView.context.getColorById(R.color.event_photo_label_gradient_end)
        )
        itemView.findViewById<View>(R.id.text_background).background = GradientDrawable().apply { setColors(colors) }
    }

    override fun onBind() {
        // With no participant, imageUrl is null, so the placeholder shows and both texts end up
        // null.
        val imageUrl = participant?.icon
        if (imageUrl.isNullOrBlank()) {
            photo.setImageResource(placeholderResId)
        } else {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderResId)
                .centerCrop()

            imageLoader.load(imageUrl)
                .apply(options)
                .into(photo)
        }

        label.text = participant?.title
        // A null count leaves the view empty.
        count.text = participant?.videoCount?.toLimitCountTextWithBrackets()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onClick(view: View?) {
        // May be RecyclerView.NO_POSITION (-1) if the holder has no adapter position when clicked.
        featureClickListener?.onItemClick(bindingAdapterPosition)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 170: event participant data type
        if (data != null && data.adapterDataType == 170) {
            // Nullable cast: a null bean stores null, a bean of another class throws.
            participant = data.bean as NEParticipantBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Cancels any pending load so a late result cannot land in a recycled tile.
        imageLoader.clear(photo)
        label.text = null
        count.text = null
        participant = null
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): EventParticipantAlbumViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_event_photo, parent, false)
            return EventParticipantAlbumViewHolder(itemView, imageLoader)
        }
    }

}
