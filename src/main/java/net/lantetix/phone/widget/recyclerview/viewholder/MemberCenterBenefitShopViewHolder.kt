/*
 * Renders one benefit shop item: cover image, discount type icon, title, coin cost, dollar
 * discount and discount percentage. onPreBind keeps the item bean when the data type is 123, and
 * onBind fills the views from it. onClick reports the item's id to eventClickListener, and
 * onUnbind clears the image request and drops the bean. View lookups happen once per holder, so
 * each bind only sets values.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import com.bumptech.glide.request.RequestOptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.BenefitShopItem
import net.lantetix.phone.common.constant.EtStoreConst
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean

class MemberCenterBenefitShopViewHolder(itemView: View, val imageLoader: EtImageLoader) : EtRecyclerViewHolder(itemView) {

  companion object {
    fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterBenefitShopViewHolder =
      MemberCenterBenefitShopViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_member_center_benefit_section, parent, false),
        imageLoader)
  }

  private val cover = itemView.findViewById<IndicatorImage>(R.id.cover)

  private val title = itemView.findViewById<TextView>(R.id.title)

  private val usedCoinText = itemView.findViewById<TextView>(R.id.used_coin_text)

  private val discountDollarText = itemView.findViewById<TextView>(R.id.discount_dollar_text)

  private val discountPercentText = itemView.findViewById<TextView>(R.id.discount_percent_msg)

  private val discountIcon = itemView.findViewById<ImageView>(R.id.discount_icon)

  /**
   * Set by onPreBind and cleared by onUnbind; onBind and onClick do nothing while it is null.
   */
  private var itemInfo: MemberCenterBenefitShopBean.ItemInfoBean? = null

  var eventClickListener: IMemberCenterClickEventListener? = null

  init {
    cover.apply {
      setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.DARK)
      isDefaultBkgEnabled = true
    }
  }

  override fun onBind() {
    val item = itemInfo ?: return
    // A null or blank URL skips the load entirely, leaving the cover as onUnbind left it, with no
    // drawable. Otherwise the request uses Glide's RESOURCE disk strategy, which caches the
    // decoded resource rather than the source data.
    item.image?.takeUnless { it.isBlank() }?.also { imageUrl ->
      imageLoader
        .load(imageUrl)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
        .into(cover)
    }

    discountIcon.apply {
      // set is true only when DISCOUNT_TYPE_RES_MAP has an entry for item.type and
      // setImageResource has run. An unknown type hides the icon with GONE, which also frees its
      // layout space.
      val set = EtStoreConst.DISCOUNT_TYPE_RES_MAP[item.type]?.let { setImageResource(it); true } ?: false
      visibility = if (set) View.VISIBLE else View.GONE
    }

    title.text = item.title

    // Coin and dollar amounts pass through EtPointUtils.toGroupSeparatorText before filling their
    // string templates, while the percentage goes into its template unformatted.
    val usedCoinTextString = itemView.context.getString(R.string.member_center_coin_unit, EtPointUtils.toGroupSeparatorText(item.rewardCoins))
    usedCoinText.text = usedCoinTextString

    val discountText = itemView.context.getString(R.string.discount_dollar, EtPointUtils.toGroupSeparatorText(item.priceDiscount))
    discountDollarText.text = discountText

    discountPercentText.text = itemView.context.getString(R.string.save_dongsen_coin_percent, item.discountPercentage)
  }

  /**
   * The view argument is ignored. A click sends a BenefitShopItem built from the bound item's id,
   * and nothing happens without both an item and a listener.
   */
  override fun onClick(view: View?) {
    itemInfo?.also { item ->
      eventClickListener?.onClick(BenefitShopItem(item.id))
    }
  }

  override fun onPreBind(data: IAdapterData?) {
    super.onPreBind(data)
    // 123: adapter data type of a single benefit shop item
    if (data != null && data.adapterDataType == 123) {
      // Only type 123 replaces itemInfo, and other types keep the current value. A null bean
      // becomes null, while a bean of another class throws ClassCastException.
      itemInfo = data.bean as MemberCenterBenefitShopBean.ItemInfoBean?
    }
  }

  override fun onUnbind() {
    super.onUnbind()

    cover.also {
      // The request is cleared before the drawable is reset to null, so the next item starts from
      // an empty cover. This matters because onBind loads nothing when its URL is blank.
      imageLoader.clear(it)
      it.setImageDrawable(null)
    }
    itemInfo = null
  }
}
