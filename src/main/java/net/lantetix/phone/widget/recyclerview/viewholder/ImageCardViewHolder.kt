/*
 * Binds one campaign card through the adapter's pre-bind, bind and unbind calls. onPreBind keeps
 * the campaign bean, and onBind draws from that kept bean, so onBind depends on onPreBind having
 * run first. onUnbind cancels the image load, resets the cover and forgets the campaign, so a
 * recycled holder cannot show an earlier card.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * A campaign card of list_item_card_image: the campaign's image; a tap goes to
 * [itemClickListener] with the row's position.
 */
class ImageCardViewHolder(itemView: View, private val imageLoader: EtImageLoader) :
    EtRecyclerViewHolder(itemView) {

    private val cover: IndicatorImage = itemView.findViewById(R.id.cover)

    var itemClickListener: RecyclerAdapterBase.OnItemClickListener? = null

    private var campaign: MenuCampaignBean? = null

    init {
        // The view mode is set once, when the holder is built, because onUnbind's reset is
        // followed by onBind, which does not set it again.
        cover.setViewMode(IndicatorImage.ViewMode.LARGE, IndicatorImage.ViewStyle.LIGHT)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Only type 90 data replaces the campaign.
        if (data?.adapterDataType == 90) {
            // Data of any other type leaves the current campaign as it is, and it is null after an
            // unbind.
            campaign = data.bean as MenuCampaignBean?
        }
    }

    override fun onBind() {
        // With no campaign kept, the cover stays as the last unbind left it.
        val bean = campaign ?: return
        cover.isDefaultBkgEnabled = true
        cover.invalidateIfNeeded()
        imageLoader.loadUrl(cover, bean.campaignImageUrl)
    }

    override fun onClick(v: View?) {
        val view = v ?: return
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the row has left the
        // adapter, so the listener can get -1.
        itemClickListener?.onClick(view, bindingAdapterPosition)
    }

    override fun onUnbind() {
        super.onUnbind()
        // The pending load is cleared before the cover is reset, so a late result cannot land on
        // the reset view.
        imageLoader.clear(cover)
        cover.resetAllState()
        campaign = null
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): ImageCardViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent only
            // supplies layout params.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_card_image, parent, false)
            return ImageCardViewHolder(itemView, imageLoader)
        }
    }
}
