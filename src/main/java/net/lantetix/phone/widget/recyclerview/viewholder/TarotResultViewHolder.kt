/*
 * Binds one tarot result row: title, summary, card image, an optional data-source line with a link
 * icon, and two action buttons. The holder keeps three loader targets. The default-card target
 * works with cardDrawable, the URL target puts the remote card on cardImage, and the link-icon
 * target decorates sourceView. onPreBind sets cardBean, onBind starts the loads, and onUnbind
 * passes all three targets to the loader's clear.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TarotResultCardBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import widget.listeners.TarotResultClickListener
import widget.listeners.TarotResultDrawableLambda

/**
 * 塔羅牌占卜結果頁面的 ViewHolder
 */
class TarotResultViewHolder(
    itemView: View,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(itemView) {

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.list_item_tarot_result

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): TarotResultViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LAYOUT_ID, parent, false)
            return TarotResultViewHolder(itemView, imageLoader)
        }
    }

    /**
     * Internal so the target classes in this package can write to it; sourceView below is internal
     * for the same reason.
     */
    internal val cardImage: ImageView = itemView.findViewById(R.id.img_card)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val summaryView: TextView = itemView.findViewById(R.id.tv_summary)
    internal val sourceView: TextView = itemView.findViewById(R.id.text_source)
    private val reTryBtn: TextView = itemView.findViewById(R.id.first_btn)
    private val otherTryBtn: TextView = itemView.findViewById(R.id.second_btn)

    private var defaultCardTarget: LoadDefaultCardTarget? = null
    private var urlCardTarget: LoadUrlToCardTarget? = null
    private var linkIconTarget: TarotLinkIconTarget? = null

    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null

    /**
     * Set to null by LoadDefaultCardTarget.onResourceCleared; when non-null, onBind shows it at
     * once instead of loading the default card again.
     */
    var cardDrawable: Drawable? = null

    init {
        // The default-card load starts at construction; the callback is built with 0 here and with
        // 1 in onBind.
        val loadDefaultTarget = LoadDefaultCardTarget(TarotResultDrawableLambda(0, this), this)
        defaultCardTarget = loadDefaultTarget
        imageLoader.load(R.drawable.main_ic_tarot_default_card_large)
            .apply(buildRequestOptions())
            .into(loadDefaultTarget)

        // cardImage never gets clipToOutline, so this outline only shapes the shadow; the rounded
        // corners in the image itself come from buildRequestOptions.
        cardImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val cardRadius = itemView.context.resources.getDimension(R.dimen.tarot_card_radius)
                outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, cardRadius)
            }
        }

        // Attached once at construction and never removed by onUnbind; each listener is built with
        // its own index and this holder.
        sourceView.setOnClickListener(TarotResultClickListener(0, this))
        reTryBtn.text = itemView.context.resources.getString(R.string.tarot_fortune_tell_again)
        reTryBtn.setOnClickListener(TarotResultClickListener(1, this))

        otherTryBtn.text = itemView.context.resources.getString(R.string.tarot_fortune_tell_other)
        otherTryBtn.setOnClickListener(TarotResultClickListener(2, this))
    }

    /**
     * Builds fresh options on each call: corners of tarot_card_radius pixels with zero margin,
     * memory cache enabled and disk cache off.
     */
    fun buildRequestOptions(): RequestOptions {
        val radius = itemView.context.resources.getDimensionPixelSize(R.dimen.tarot_card_radius)
        val roundedCornersTransformation: RoundedCornersTransformation = RoundedCornersTransformation(
            radius,
            0
        )
        return RequestOptions()
            .transform(roundedCornersTransformation)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    var cardBean: TarotResultCardBean? = null

    override fun onBind() {
        // Without a result bean nothing is bound, and the views keep their previous content.
        val resultBean = cardBean?.tarotResultBean ?: return
        titleView.text = resultBean.title
        summaryView.text = resultBean.summary

        val imgUrl = resultBean.img
        val targetDrawable = cardDrawable
        // With no cached drawable, the default card is loaded again next to the URL image; with
        // one, it is shown at once and only the URL image is loaded. Both paths overwrite the
        // stored target fields, so onUnbind clears only the latest.
        if (targetDrawable == null) {
            val loadDefaultTarget = LoadDefaultCardTarget(TarotResultDrawableLambda(1, this), this)
            defaultCardTarget = loadDefaultTarget
            imageLoader.load(R.drawable.main_ic_tarot_default_card_large)
                .apply(buildRequestOptions())
                .into(loadDefaultTarget)

            val loadUrlTarget = LoadUrlToCardTarget(this)
            urlCardTarget = loadUrlTarget
            imageLoader.load(imgUrl)
                .apply(buildRequestOptions())
                .into(loadUrlTarget)
        } else {
            cardImage.setImageDrawable(targetDrawable)
            val loadUrlTarget = LoadUrlToCardTarget(this)
            urlCardTarget = loadUrlTarget
            imageLoader.load(imgUrl)
                .apply(buildRequestOptions())
                .into(loadUrlTarget)
        }

        val dataSourceStr = cardBean?.tarotEntryBean?.dataSource
        val hasSourceUrl = !cardBean?.tarotEntryBean?.linkUrl.isNullOrEmpty()
        // The source line shows when a source name or a link URL exists. Example: dataSource empty
        // and linkUrl set gives the generic R.string.data_source text.
        if (!dataSourceStr.isNullOrEmpty() || hasSourceUrl) {
            sourceView.visibility = View.VISIBLE
            sourceView.text = if (dataSourceStr.isNullOrEmpty()) {
                    itemView.resources.getString(R.string.data_source)
                } else dataSourceStr

            //載入連結 icon
            val linkIconUrl = cardBean?.tarotEntryBean?.linkIcon
            // The common_m4 size goes to both target dimensions, and centerInside fits the icon
            // within that square.
            if (!linkIconUrl.isNullOrEmpty()) {
                val linkIconSize = itemView.resources.getDimensionPixelSize(R.dimen.common_m4)
                linkIconTarget = TarotLinkIconTarget(linkIconSize, this@TarotResultViewHolder).apply {
                    imageLoader
                        .load(linkIconUrl)
                        .apply(RequestOptions()
                            .centerInside()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                        )
                        .into(this)
                }
            }
        } else sourceView.visibility = View.GONE
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Only adapterDataType 152 assigns cardBean; other types keep the previous value.
        if (data != null && data.adapterDataType == 152) {
            cardBean = data.bean as TarotResultCardBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        cardBean = null
        // linkIconTarget stays null if no bind ever had an icon URL.
        imageLoader.clear(defaultCardTarget)
        imageLoader.clear(urlCardTarget)
        imageLoader.clear(linkIconTarget)
    }
}
