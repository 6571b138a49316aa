/*
 * Feeds observed values to the see-all screen: variant 0 passes a video list, 1 a nullable loading
 * state, and others refresh every adapter row.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.widget.recyclerview.utils.PLAdultMaskClosed

internal class SeeAllObserver(private val activity: SeeAllActivity, private val variant: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?): Unit = when (variant) {
        0 -> {
            activity.handleVideoList(value as List<VideoBean>)
        }
        1 -> {
            activity.handleLoadingState(value as Int?)
        }
        else -> {
            // Passing the adult-mask payload allows each row a partial rebind.
            activity.adapter.notifyItemRangeChanged(
                0,
                activity.adapter.itemCount,
                PLAdultMaskClosed
            )
        }
    }
}
