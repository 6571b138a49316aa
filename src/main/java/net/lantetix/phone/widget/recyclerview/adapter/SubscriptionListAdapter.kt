/*
 * Shows a list of SubcategoryBean rows, each with an image, a title, an optional subtitle and
 * description, and a follow toggle. The adapter inflates one layout per row, and the inner holder
 * binds a bean into it and clears it on unbind. Row taps go to the listener field, which gets the
 * bean at the holder's current position. The toggle is kept only when EtAppController reports the
 * all-subcategories feature; otherwise the holder drops it and every toggle call is skipped.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.etview.impl.EtToggleView

/**
 * 訂閱列表的adapter
 */
class SubscriptionListAdapter(imageLoader: EtImageLoader) :
    EtImageRequestAdapter<SubcategoryBean, SubscriptionListAdapter.SubscriptionViewHolder>(imageLoader) {

    /**
     * Read when a tap happens, not when a row is bound, so it can be swapped or cleared while rows
     * are shown; while it is null, row taps do nothing.
     */
    var listener: SubscriptionListListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_subscription, parent, false)
            .let {
                SubscriptionViewHolder(it)
            }
    }

    inner class SubscriptionViewHolder(itemView: View) :
        RecyclerAdapterBase.ViewHolder<SubcategoryBean>(itemView) {
        internal var checkBox: EtToggleView? = itemView.findViewById(R.id.subscription_check_box_with_text)
        private val checkBoxTouchArea: View = itemView.findViewById(R.id.subscription_check_box_touch_area)
        var image: CircularPrefixView = itemView.findViewById(R.id.image)
        var title: TextView = itemView.findViewById(R.id.title)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
        var description: TextView = itemView.findViewById(R.id.description)

        /**
         * Decided once per holder: without the feature the toggle is hidden and set to null, so
         * the ?. calls in bind and unbind do nothing for this holder.
         */
        init {
            if (EtAppController.isGetAllSubcategoriesSupported()) {
                checkBox?.visibility = View.VISIBLE
            } else {
                checkBox?.visibility = View.GONE
                checkBox = null
            }
        }

        override fun onClick(view: View?) {
            super.onClick(view)
            val position = bindingAdapterPosition
            // The holder may be detached, or its item removed, before the tap is handled;
            // NO_POSITION then means there is no bean to report, and indexing list with it would
            // fail.
            if (position == RecyclerView.NO_POSITION) return
            listener?.let { listener ->
                listener.onSubscriptionClicked(list[position])
            }
        }

        override fun onUnbindData() {
            image.setPrefix(null)
            clearImage(image)
            title.text = null
            checkBox?.setListener(null)
            checkBox?.setToggled(false)
            description.text = null
        }

        override fun onBindData(data: SubcategoryBean) {
            // Picks one image source in this order: a local resource id unless it is the
            // Int.MIN_VALUE marker, then a circle placeholder labelled with the title when icon is
            // null or empty, then the icon URL through the image loader. For example, imageResId =
            // Int.MIN_VALUE with icon "" gives the placeholder with the title as its prefix.
            when {
                data.imageResId != Int.MIN_VALUE -> {
                    image.setImageResource(data.imageResId)
                    EmptyExistCallback()
                }
                TextUtils.isEmpty(data.icon) -> {
                    image.setImageResource(R.drawable.bg_subcategory_circle)
                    image.setPrefix(data.title)
                }
                else -> {
                    loadUrl(image, data.icon)
                }
            }

            title.text = data.title
            subtitle.text = data.subtitle
            // A blank subtitle collapses the view so the row keeps no empty line; the description
            // below is handled the same way.
            subtitle.visibility = if (subtitle.text.isNullOrBlank()) View.GONE else View.VISIBLE

            checkBox?.setToggled(data.isFollowed)

            description.text = data.description
            description.visibility = if (description.text.isNullOrBlank()) View.GONE else View.VISIBLE

            // A new handler is made on each bind from this adapter and holder, and onUnbindData
            // removes it again.
            checkBox?.setListener(CheckboxCheckedHandler(this@SubscriptionListAdapter, this))
            checkBoxTouchArea.setOnClickListener(HolderClickListener(this, 0))
        }
    }

    /**
     * Callbacks for the two row actions; onCheckboxChecked gets the bean and the new toggle state
     * and returns a Boolean to its caller.
     */
    interface SubscriptionListListener {
        fun onCheckboxChecked(bean: SubcategoryBean, isToggled: Boolean): Boolean
        fun onSubscriptionClicked(bean: SubcategoryBean)
    }
}
