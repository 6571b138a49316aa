/*
 * Maps widget ids to display names, stores the user's widget order as JSON in app preferences, and
 * runs a short spin animation on an image. getSortList and setSortList share the widgetSort
 * preference: setSortList writes the list as JSON, and getSortList reads it back and pads it with
 * missing default ids.
 */
package net.lantetix.phone.utils

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

object WidgetUtils {

    /**
     * Source-only marker for Int ids taken from the constants below; it adds no runtime check.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class WidgetId

    private val logTag = this::class.java.simpleName

    const val UNKNOWN = 0
    const val WEATHER = 1
    const val INVOICE = 2
    const val HOROSCOPE = 3
    const val TAROT = 4
    const val SCREENSHOT = 5

    /**
     * SCREENSHOT and UNKNOWN have no name, so like any other id they log an error and give null.
     */
    fun getNameById(@WidgetId id: Int): String? {
        val stringRes = EtProvider.stringRes
        return when (id) {
            WEATHER -> stringRes.toString(R.string.widget_weather)
            INVOICE -> stringRes.toString(R.string.widget_invoice)
            HOROSCOPE -> stringRes.toString(R.string.widget_horoscope)
            TAROT -> stringRes.toString(R.string.widget_tarot)
            else -> {
                EtLog.e(logTag, "[getNameById] unknown id: $id")
                null
            }
        }
    }

    fun getSortList(): List<Int> {
        val app = EtProvider.preference.app()
        val json = app.widgetSort
        val default = listOf(WEATHER, INVOICE, HOROSCOPE, TAROT)
        var list = if (json.isNotEmpty()) {
            val type = object : TypeToken<List<Int>>() {}.type
            EtGsonUtils.fromJson<List<Int>>(json, type) ?: default
        } else {
            default
        }
        // When the stored list's size differs from the default, the default ids it lacks are
        // appended after its own order. For example, stored [3,1] becomes [3,1,2,4].
        if (default.size != list.size) {
            val defaultCopy = default.toMutableList()
            defaultCopy.removeAll(list)
            val listCopy = list.toMutableList()
            listCopy.addAll(defaultCopy)
            list = listCopy
        }
        return list
    }

    fun setSortList(sortList: List<Int>) {
        val json = EtGsonUtils.toJson(sortList)
        // A null JSON result leaves the stored order unchanged.
        if (json != null) {
            val app = EtProvider.preference.app()
            app.widgetSort = json
        }
    }

    fun startRotateAnimation(imageView: ImageView, listener: Animation.AnimationListener) {
        val rotate = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.duration = 1000
        // A repeatCount of 1 plays the turn twice, about two seconds in all.
        rotate.repeatCount = 1
        rotate.setAnimationListener(listener)
        imageView.startAnimation(rotate)
    }

    fun stopRotateAnimation(imageView: ImageView) {
        imageView.clearAnimation()
    }
}
