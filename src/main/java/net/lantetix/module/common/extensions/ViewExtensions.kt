package net.lantetix.module.common.extensions

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Px

/** 快速地將 padding 設成 0 */
fun View.clearPadding() = setPadding(0, 0, 0, 0)

/** 以 color int 設置背景色 + 圓角 */
fun View.setBackgroundColorWithCorner(@ColorInt colorInt: Int, cornerRadius: Float) {
    // A new drawable replaces any existing background, including a state list or ripple.
    background = GradientDrawable().apply {
        setColor(colorInt)
        this.cornerRadius = cornerRadius
    }
}

/** 將 R.color.XXX 設置背景色 + 圓角 */
fun View.setBackgroundResourceWithCorner(@ColorRes colorResId: Int, @DimenRes cornerRadiusResId: Int) {
    setBackgroundColorWithCorner(
        context.getColorById(colorResId),
        context.resources.getDimension(cornerRadiusResId)
    )
}

/**
 * No fill color is set, so only the outline draws. The stroke width is rounded to whole pixels,
 * while the radius stays fractional.
 */
fun View.setBackgroundResourceWithStroke(@ColorRes strokeColorResId: Int, @DimenRes strokeWidthResId: Int, @DimenRes cornerRadiusResId: Int) {
    background = GradientDrawable().apply {
        setStroke(context.resources.getDimensionPixelSize(strokeWidthResId), context.getColorById(strokeColorResId))
        cornerRadius = context.resources.getDimension(cornerRadiusResId)
    }
}

/** 將此 View 送到父層再去設置新的觸碰尺寸區域 */
fun View.increaseTouchArea(@Px left: Int = 0, @Px top: Int = 0, @Px right: Int = 0, @Px bottom: Int = 0) {
    // The parent holds a single touchDelegate, so a later call for a sibling replaces this one.
    val parentView = parent as? ViewGroup ?: return

    // Post in the parent's message queue to make sure the parent
    // lays out its children before you call getHitRect()
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        // The hit rect is in the parent's coordinates, as TouchDelegate expects. Edges grow
        // outward, so 0..40 with left=10 and right=10 becomes -10..50.
        rect.left -= left
        rect.top -= top
        rect.right += right
        rect.bottom += bottom
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/** 將此 View 送到父層再去設置新的觸碰尺寸區域 */
fun View.increaseTouchArea(@Px size: Int) {
    increaseTouchArea(size, size, size, size)
}

/** 將此 View 從父層移除 */
fun View.removeFromParent() {
    val parentView = parent as? ViewGroup ?: return
    parentView.removeView(this)
}

/**
 * 設置 enable 狀態時，順便依 isEnabled 設置 alpha
 */
fun View.setEnableWithAlpha(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    // This always overwrites any alpha set elsewhere: 1.0 when enabled, 0.3 when disabled.
    val applyNextAlpha = if (isEnabled) {
        1.0f
    } else {
        0.3f
    }
    if (alpha != applyNextAlpha) {
        alpha = applyNextAlpha
    }
}
