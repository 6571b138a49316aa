/*
 * Binds an in-read ad view in a RecyclerView item and carries its viewing-duration state across
 * rebinds. The SparseArray passed to the constructor is keyed by adapter position. It receives the
 * values the ad view reports through its callback, and on the next bind for that position those
 * values are fed back. onBind starts the ad and onUnbind stops it.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.widget.ETAdInRead
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class ListAdViewHolder(
        itemView: View,
        private val lastDurations: SparseArray<AdDuration>)
    : EtRecyclerViewHolder(itemView) {

    companion object {
        @JvmField
        val LAYOUT_ID: Int = R.layout.news_item_et_ad

        fun create(parent: ViewGroup, lastDurations: SparseArray<AdDuration>): ListAdViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.news_item_et_ad, parent, false)
            return ListAdViewHolder(itemView, lastDurations)
        }
    }

    private val adView: ETAdInRead = itemView.findViewById(R.id.ad_view)

    private var adBean: AdBean? = null
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Only adapterDataType 0 assigns the bean; any other type leaves the previous adBean in
        // place.
        if (null != data && 0 == data.adapterDataType) {
            adBean = data.bean as AdBean?
        }
    }

    override fun onBind() {
        // With no bean, nothing is bound and the ad is not started.
        val passedBean = adBean ?: return
        adView.onBindData(passedBean)

        // A position with a saved entry resumes from its duration and report timer; otherwise -2L
        // and 0 are passed.
        lastDurations[bindingAdapterPosition]?.let {
            adView.setHitAfterDuration(it.durationSec, it.reportTimer)
        } ?: adView.setHitAfterDuration(-2L, 0)
        // bindingAdapterPosition is read when the callback fires, not at bind time. Each report
        // replaces the entry, and a null argument leaves that field at 0.
        adView.setAdDurationCallback { durationSec, customReportValue ->
            lastDurations.put(bindingAdapterPosition, AdDuration().apply {
                durationSec?.also {
                    this.durationSec = it
                }
                customReportValue?.also {
                    this.reportTimer = it
                }
            })
        }
        adView.start()
    }

    override fun onUnbind() {
        super.onUnbind()
        adBean = null
        adView.stop()
    }

    /**
     * Clicks are forwarded only while a bean is bound, together with the view type and the bean.
     */
    override fun onClick(v: View?) {
        adBean?.let { passedBean ->
            itemViewClickListener?.onClick(v, itemViewType, passedBean)
        }
    }

    /**
     * An inner class, so each instance keeps a reference to the holder that created it.
     */
    inner class AdDuration {
        internal var durationSec: Long = 0
        internal var reportTimer: Int = 0
    }
}
