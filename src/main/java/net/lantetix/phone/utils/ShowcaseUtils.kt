/*
 * Shows a sequence of showcase items over an activity and keeps the promotion's showcase flag set
 * while the view is attached. The flag is set before the view is shown. It is cleared, and the
 * listener is called, when the view leaves the window.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.view.View

import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.interfaces.IPromotion

object ShowcaseUtils {
    interface IShowcaseListener {
        fun detachedFromWindow()
    }

    fun performShowcaseView(
        activity: Activity?,
        promotion: IPromotion,
        showcaseAction: EtShowcaseAction,
        listener: IShowcaseListener? = null
    ): Boolean {
        // Returns false without touching the promotion flag when there is no live activity.
        if (activity == null || activity.isFinishing) {
            return false
        }

        val items = showcaseAction.items
        // An empty item list also returns false before the flag is set.
        if (items.isEmpty()) {
            return false
        }

        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW, true)
        val showcaseView = EtShowcaseView(activity)
        // The view's id comes from the first item, while the whole list is still passed as the
        // sequence.
        showcaseView.setShowcaseId(items.first().showcaseId)
        showcaseView.setSequenceItems(items)

        showcaseView.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // nothing to do
                }

                // Clearing the flag here ends the promotion state. The attach listener removes
                // itself, so a later re-attach and detach of the same view does not clear the flag
                // or call the listener again.
                override fun onViewDetachedFromWindow(v: View) {
                    promotion.setInPromotion(IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW, false)
                    v.removeOnAttachStateChangeListener(this)
                    listener?.detachedFromWindow()
                }
            }
        )
        // Returns true once show is called, not when the view is dismissed.
        showcaseView.show(activity)
        return true
    }
}
