/*
 * Shows one discount entry in a list. onPreBind keeps the bean when the adapter data has type 121.
 * onBind loads that bean's image into the picture view and sets its text, and onClick hands the
 * bean to eventClickListener wrapped in a PetDiscountItem. onUnbind cancels the image request,
 * drops the drawable and forgets the bean, so a recycled holder shows nothing stale and a click
 * does nothing until a new bean arrives.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.PetDiscountItem
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean

class PetMemberCenterDiscountViewHolder(itemView: View, val imageLoader: EtImageLoader) : EtRecyclerViewHolder(itemView) {

    private val discountImage: ImageView = itemView.findViewById(R.id.img_discount)

    private val contentText = itemView.findViewById<TextView>(R.id.tv_content)

    var eventClickListener: IMemberCenterClickEventListener? = null

    private var bean: PetMemberCenterDiscountBean? = null

    override fun onBind() {

        // Without a bean from onPreBind the views keep whatever they showed before.
        val data = bean ?: return

        val url = data.img

        // Disk caching is off while the memory cache stays in use, so an image is fetched again
        // once it leaves memory; the same default drawable covers both loading and failure.
        val option = RequestOptions()
            // load 前先顯示圖片
            .placeholder(R.drawable.main_bg_default_image)
            .error(R.drawable.main_bg_default_image)
            // 類似 CSS 的設定 `background: center`
            .centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)

        imageLoader.load(url).apply(option).into(discountImage)

        contentText.text = data.content

    }

    override fun onClick(view: View?) {

        val bean = bean ?: return

        eventClickListener?.onClick(PetDiscountItem(bean))
    }

    override fun onPreBind(data: IAdapterData?) {

        super.onPreBind(data)

        // Any other type leaves the previous bean in place.
        if (data == null
            || data.adapterDataType != 121
        ) return

        bean = data.bean as PetMemberCenterDiscountBean
    }

    override fun onUnbind() {

        super.onUnbind()

        imageLoader.clear(discountImage)

        discountImage.setImageDrawable(null)

        bean = null

    }

    companion object {

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): PetMemberCenterDiscountViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pet_member_center_discount, parent, false)

            return PetMemberCenterDiscountViewHolder(
                itemView,
                imageLoader
            )
        }
    }
}
