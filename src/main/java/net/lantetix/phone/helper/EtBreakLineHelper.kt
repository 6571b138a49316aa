/*
 * Decides whether a row of styled texts would be wider than a pixel limit. It measures each item
 * in a throwaway TextView built on the held activity and adds up the widths. The activity is held
 * weakly, so once it is gone or release has run, shouldBreakLine returns false.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.Px
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class EtBreakLineHelper(activity: Activity) {

    private val activityRef = WeakReference(activity)
    private val cache = hashMapOf<String, Boolean>()

    fun release() {
        cache.clear()
        activityRef.clear()
    }

    /**
     * @return 是否會接超過[maxLimitSize]的大小
     */
    fun shouldBreakLine(@Px maxLimitSize: Int, vararg breakLineDataVarargs: BreakLineData): Boolean {
        val activity = activityRef.get() ?: return false
        // The key joins maxLimitSize with the style, fixedText and text of each item, the items
        // with no separator. Only true results are served from the cache, so false is recomputed
        // each call.
        val key = "$maxLimitSize:" + breakLineDataVarargs.joinToString(separator = "", transform = { "${it.styleResId}${it.fixedText}${it.text}" })
        if (cache[key] == true) {
            // 避免每次都要重新算
            return true
        }
        var accWidth = 0
        breakLineDataVarargs.forEach { data ->
            val dummyTextView = TextView(activity)
            dummyTextView.setTextAppearance(data.styleResId)
            dummyTextView.text = data.fixedText + data.text
            // An unbounded width lets the view report the width its text wants rather than a
            // clipped one.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
            dummyTextView.measure(widthSpec, heightSpec)
            accWidth += dummyTextView.measuredWidth
        }
        // The test is strictly greater: items of 120 and 90 px sum to 210, which gives true
        // against a limit of 200 and false against a limit of 210.
        cache[key] = accWidth > maxLimitSize
        return cache[key] == true
    }

    /**
     * A style resource, a fixed prefix and a variable text; all three feed both the measured
     * string and the cache key.
     */
    @StabilityInferred(parameters = 1)
    data class BreakLineData(
            @StyleRes
            val styleResId: Int,
            val fixedText: String,
            val text: String
    )
}
