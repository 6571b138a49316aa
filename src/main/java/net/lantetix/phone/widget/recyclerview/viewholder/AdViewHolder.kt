/*
 * Shows an ad item in a recycler list and records, per adapter position, the last duration the ad
 * view reported. The SparseArray of durations comes from outside the holder and is shared by every
 * holder built with it. On bind, the stored duration for the position is passed to
 * setHitAfterDuration before start; on unbind, the view is stopped. Clicks forward the bound
 * AdBean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.util.SparseArray
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.ETAdInRead
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

internal class AdViewHolder(
    itemView: View,
    lastDurations: SparseArray<AdDuration>
) : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView) {

    private val adView = itemView.findViewById<ETAdInRead>(R.id.ad_view)
    private var adBean: AdBean? = null
    private val lastDurations: SparseArray<AdDuration> = lastDurations

    /**
     * After onUnbindData, adBean is null and clicks are ignored.
     */
    override fun onClick(view: View) {
        adBean?.also {
            onItemViewClickListener?.onClick(view, itemViewType, it)
        }
    }

    override fun onBindData(adapterData: AdapterData) {
        // Throws ClassCastException if the bean is not an AdBean.
        val ad = adapterData.bean as AdBean
        adBean = ad
        adView.apply {
            onBindData(ad)

            // Looked up by the holder's position at bind time; a position with no stored duration
            // gets the fixed values -2L and 0.
            val duration: AdDuration? = lastDurations.get(bindingAdapterPosition)
            if (duration == null) {
                setHitAfterDuration(-2L, 0)
            } else {
                setHitAfterDuration(duration.durationSec, duration.reportTimer)
            }
            // The callback and start are applied on every bind. onUnbindData stops the view again.
            // Durations are keyed by the holder's position when the ad reports, and a later
            // duration for the same position replaces the earlier one.
            setAdDurationCallback { durationSec, reportTimer ->
                lastDurations.put(bindingAdapterPosition, AdDuration().apply {
                    this.durationSec = durationSec
                    this.reportTimer = reportTimer
                })
            }
            start()
        }
    }

    override fun onUnbindData() {
        adBean = null
        adView.stop()
    }

    companion object {
        const val LAYOUT_ID = R.layout.news_item_et_ad
    }

    /**
     * Mutable pair of values stored in lastDurations. Because it is an inner class, each instance
     * also holds the holder that created it.
     */
    inner class AdDuration {
        internal var durationSec: Long = 0L
        internal var reportTimer: Int = 0
    }
}
