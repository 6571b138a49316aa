/*
 * ViewPager whose paging can be switched off, and which catches the IllegalArgumentException its
 * touch handling can throw. The exception is logged as non-fatal, and the event is reported as not
 * handled.
 */
package net.lantetix.phone.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import net.lantetix.module.utils.utils.EtNonFatalLog

/**
 * 避免多點觸控時 ViewPager 拋出 IllegalArgumentException (pointer id out of range)
 *
 */
class AppViewPager : ViewPager {
    private var swipeEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When swiping is disabled, the base class is never called, so the pager neither
        // intercepts child touches nor scrolls.
        return swipeEnabled
            && try {
                super.onInterceptTouchEvent(ev)
            } catch (e : IllegalArgumentException) {
                EtNonFatalLog.log073_ViewPagerMultiTouchPointerIdOutOfRange(e)
                false
            }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return swipeEnabled
            && try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            EtNonFatalLog.log073_ViewPagerMultiTouchPointerIdOutOfRange(e)
            false
        }
    }

    fun setSwipeEnabled(enable: Boolean) {
        swipeEnabled = enable
    }
}
