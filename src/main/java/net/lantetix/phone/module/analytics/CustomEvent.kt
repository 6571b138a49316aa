/*
 * Builds one analytics event in two forms kept in step: a HitBuilders.EventBuilder map for toMap
 * and a string map for toBundle. Category and action are set at construction, and each setter
 * writes the same value to both, so setter order does not matter.
 */
package net.lantetix.phone.module.analytics

import android.os.Bundle
import com.google.android.gms.analytics.HitBuilders
import net.lantetix.phone.common.constant.EtGaConst

internal class CustomEvent(val event: String) {

    /**
     * Holds the index from the most recent setMetricValue call, or 0 if none was made.
     */
    var metricIndex: Int = 0
        private set

    private val eventBuilder: HitBuilders.EventBuilder = HitBuilders.EventBuilder()
    private val params = hashMapOf(
        "Category" to EtGaConst.GA_CATEGORY
    )

    init {
        eventBuilder.setCategory(EtGaConst.GA_CATEGORY)
        eventBuilder.setAction(event)
    }

    /**
     * 設置自定義維度值
     * @param index 自定義維度索引
     * @param value 自定義維度值
     */
    fun setDimensionValue(index: Int, value: String) {
        // For example, index 2 gives key "cd2". A repeated index overwrites the earlier value in
        // both outputs.
        val key = "cd$index"
        params[key] = value
        eventBuilder.setCustomDimension(index, value)
    }

    fun setLabel(label: String) {
        params["Label"] = label
        eventBuilder.setLabel(label)
    }

    /**
     * 設置自定義指標值
     * @param index 自定義指標索引
     * @param value 自定義指標值
     */
    fun setMetricValue(index: Int, value: Float) {
        metricIndex = index

        val key = "cm$index"
        // The Bundle holds only strings, so 1.5f is stored as "1.5" here while the builder keeps
        // the float.
        params[key] = value.toString()
        eventBuilder.setCustomMetric(index, value)
    }

    fun toMap(): Map<String, String> {
        return eventBuilder.build()
    }

    fun toBundle(): Bundle {
        val size = params.size
        return Bundle(size).apply {
            params.forEach {
                putString(it.key, it.value)
            }
        }

    }

}
