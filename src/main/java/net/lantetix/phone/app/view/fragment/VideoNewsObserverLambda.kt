/*
 * Observer callback for the video news fragment in which type picks how the value is used. It can
 * be stored as read ids, handed over as a new video or list state, trigger a refresh of every
 * item, or drive a Boolean event.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.widget.recyclerview.utils.PLAdultMaskClosed

internal class VideoNewsObserverLambda(private val fragment: VideoNewsFragment, private val type: Int) : (Any?) -> Unit {
    /**
     * 處理 Boolean 事件
     * @param it 狀態
     */
    private fun handleBooleanEvent(it: Boolean?) {
        when (type) {
            // Type 4 reacts only to false: it hides the adult container and rebinds every item
            // with the PLAdultMaskClosed payload.
            4 -> if (it == false) {
                fragment.hideAdultContainer()
                fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.itemCount, PLAdultMaskClosed)
            }
            else -> if (it == true) {
                fragment.onShowHighNetworkTrafficWarningDialog()
            }
        }
    }

    /**
     * 依種類處理觀察到的資料
     * @param v 資料
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(v: Any?) {
        when (type) {
            0 -> fragment.haveReadIdModel.setIds(v as ArrayList<Long>, true)
            1 -> fragment.onNewVideo(v as VideoBean?)
            2 -> fragment.handleListState(v as Int?)
            // Ignores the value and rebinds all items with payload 1.
            3 -> fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.itemCount, 1)
            // A non-null cast, so a null value throws for type 4, while other types let null
            // through and it is ignored.
            4 -> handleBooleanEvent(v as Boolean)
            else -> handleBooleanEvent(v as Boolean?)
        }
    }
}
