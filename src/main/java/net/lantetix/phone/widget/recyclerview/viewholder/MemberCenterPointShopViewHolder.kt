/*
 * Shows one point-shop item card with a cover image, a "new" label, title, remaining quantity with
 * an exchanged mask, the redeem price and a struck-through original price. onPreBind picks the
 * item info out of the adapter data, onBind fills every view from it, and onUnbind clears the
 * image load and the item, so a recycled card keeps no old picture or click target. A tap becomes
 * a ShopItem event carrying the item id, passed to eventClickListener. The original price is
 * hidden when breakLineHelper reports that both prices do not fit within maxWidthForPrice.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.TimeUnit
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ShopItem
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean

class MemberCenterPointShopViewHolder(
    itemView: View,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterPointShopViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_member_center_point_shop, parent, false)
            return MemberCenterPointShopViewHolder(view, imageLoader)
        }
    }

    private var itemInfo: MemberCenterPointShopBean.ItemInfoBean? = null

    var eventClickListener: IMemberCenterClickEventListener? = null
    var breakLineHelper: EtBreakLineHelper? = null

    private val coverImage: IndicatorImage = itemView.findViewById(R.id.cover)
    private val exchangedMask: View = itemView.findViewById(R.id.tag_exchanged)
    private val newLabel: View = itemView.findViewById(R.id.label)
    private val titleText: TextView = itemView.findViewById(R.id.title)
    private val restCountText: TextView = itemView.findViewById(R.id.rest_count_text)
    private val priceText: TextView = itemView.findViewById(R.id.price)
    private val originPriceText: TextView = itemView.findViewById(R.id.origin_price)

    /**
     * Width in pixels that the two prices may share. It stays 0 unless the creator assigns it, and
     * onBind passes it to shouldBreakLine.
     */
    var maxWidthForPrice: Int = 0

    init {
        coverImage.setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.DARK)
        coverImage.isDefaultBkgEnabled = true

        // The strike-through is set once here because the TextView's paint persists across binds.
        originPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onClick(view: View?) {
        // With no item bound, for example after onUnbind, a tap sends no event.
        itemInfo?.also { info ->
            val event = ShopItem(info.id)
            eventClickListener?.onClick(event)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        data?.also { bean ->
            if (bean.adapterDataType == 117) {
                // Only data of type 117 is stored; any other type leaves the previous item in
                // place.
                itemInfo = bean.bean as MemberCenterPointShopBean.ItemInfoBean?
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Cancels any pending load before the drawable is cleared, so a late load cannot fill a
        // recycled card with the old cover.
        imageLoader.clear(coverImage)
        coverImage.setImageDrawable(null)
        itemInfo = null
    }

    override fun onBind() {
        val item = itemInfo
        // A null or blank URL skips loading, and the cover stays empty because onUnbind already
        // cleared it.
        item?.image?.takeUnless { it.isBlank() }?.also { url ->
            imageLoader.load(url)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                .into(coverImage)
        }

        // The item is new when its start time is positive and less than one day (86,400,000 ms)
        // ago. For example, 3 hours gives true and 30 hours gives false. A missing or zero start
        // time gives false, and a start time in the future gives a negative difference, which also
        // counts as new.
        val isNew =
            (item?.startTime?.toLong() ?: 0).takeUnless { it <= 0 }?.let { startTime ->
                DateTimeManager.getCurrentTimeInMillis() - startTime < TimeUnit.DAYS.toMillis(1)
            } ?: false

        newLabel.setVisible(isNew, View.INVISIBLE)

        titleText.text = item?.title

        val quantity = item?.quantity ?: 0

        // A quantity of zero or below, or a missing one, shows the exchanged mask.
        exchangedMask.setVisible(quantity <= 0, View.INVISIBLE)

        val quantityCount = EtPointUtils.toGroupSeparatorText(quantity)
        val restCount = itemView.resources.getString(R.string.member_center_rest_amount, quantityCount)
        restCountText.text = restCount

        // Both prices use the same coin-unit format so their measured widths are comparable in
        // shouldBreakLine.
        val redeemPoint = EtPointUtils.toGroupSeparatorText(item?.redeemPoint)
        val point = itemView.resources.getString(R.string.member_center_coin_unit, redeemPoint)
        val originPoint = itemView.resources.getString(
            R.string.member_center_coin_unit,
            EtPointUtils.toGroupSeparatorText(item?.originPoint)
        )
        priceText.text = point

        // Without a helper this is false, so the original price is always shown.
        val breakLine = breakLineHelper?.let { helper ->
            val priceData = EtBreakLineHelper.BreakLineData(
                R.style.member_center_shop_item_price,
                "",
                point
            )
            val originPriceData = EtBreakLineHelper.BreakLineData(
                R.style.member_center_shop_item_original_price,
                "",
                originPoint
            )
            helper.shouldBreakLine(maxWidthForPrice, priceData, originPriceData)
        } ?: false

        // When the prices would not fit on one line, the original price is dropped rather than
        // wrapped. Its text is not updated while it is hidden.
        if (breakLine) {
            originPriceText.visibility = View.GONE
        } else {
            originPriceText.visibility = View.VISIBLE
            originPriceText.text = originPoint
        }
    }
}
