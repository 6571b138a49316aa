/*
 * Runnable that runs one deferred UI step picked by kind, casting target and arg to the types that
 * kind needs. The steps are notifying a progress listener, measuring description text, passing a
 * page title to a JS callback, refreshing a participant item, starting a frame animation, ending a
 * live timer and binding a header card.
 */
package app.playerview

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.core.widget.TextViewCompat
import kotlin.jvm.internal.Ref
import net.lantetix.module.player.ui.EtQuickSettingView.ProgressControlView.IProgressListener
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.module.web.SigningBoardJsBridgeImpl
import net.lantetix.phone.widget.EventVideoView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.player.video.helper.FrameUiHelper
import net.lantetix.phone.widget.player.video.helper.LiveTimerHelper
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterHeaderViewHolder

class DeferredAction(
    /**
     * 以下為延遲執行動作的編號
     *
     * 0 - progressListener.onChanged(progress)
     * 1 - 量測 descView 與說明文字的高度
     * 2 - jsCallback.onTitleLoaded(title ?: "")
     * 4 - EventVideoView.refreshParticipantItem(view, timer)
     * 5 - frameContainer.startAnimation(animation)
     * 6 - started = false 後呼叫 onTime
     * 其他 - cardView.bind(bean, onClickListener)
     */
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            // Progress is read from the ProgressView when the runnable runs, not when it was
            // posted.
            0 -> (this.target as IProgressListener)
                .onChanged((this.arg as ProgressView).progress)

            1 -> {
                val fragment = this.target as CEventChannelFragment
                val text = this.arg as String
                // measure the description view with the text.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(fragment.descView.measuredWidth, View.MeasureSpec.EXACTLY)
                // An exact width with an unspecified height lets the text wrap to its natural
                // height at the view's current width.
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val descView = fragment.descView
                descView.setText(text)
                descView.measure(widthSpec, heightSpec)

                // measure a detached view styled as the intro description, and save both heights.
                FontScaleTextView(fragment.context, true, 0).let {
                    it.text = text
                    TextViewCompat.setTextAppearance(it, R.style.main_cevent_intro_description)
                    it.measure(widthSpec, heightSpec)
                    // The on-screen view's height goes to subChannelIndex and the height of the
                    // styled detached copy goes to lastSelectedIndex.
                    fragment.subChannelIndex = fragment.descView.measuredHeight
                    fragment.lastSelectedIndex = it.measuredHeight
                }
            }

            2 -> (this.target as SigningBoardJsBridgeImpl).run {
                // A null title is sent as an empty string, and nothing happens when jsCallback is
                // null.
                jsCallback?.onTitleLoaded(this@DeferredAction.arg as String? ?: "")
            }

            else -> {
                val sth = this.target
                when (this.kind) {
                    4 -> (sth as EventVideoView).refreshParticipantItem(sth, this.arg as Ref.IntRef)
                    5 -> (sth as FrameUiHelper).run {
                        frameContainer.startAnimation(this@DeferredAction.arg as TranslateAnimation)
                    }
                    6 -> (sth as LiveTimerHelper).run {
                        // started is cleared before the callback runs, so the callback sees the
                        // timer as stopped.
                        started = false
                        (this@DeferredAction.arg as () -> Unit)()
                    }
                    else -> (sth as PetMemberCenterHeaderViewHolder).run {
                        // Kind 3 and any other unlisted kind reach this branch and need a
                        // PetMemberCenterHeaderViewHolder target.
                        val bean = this@DeferredAction.arg as PetMemberCenterHeaderBean
                        // set the bean's status to the card view.
                        cardView.bind(bean, onClickListener)
                    }
                }
            }
        }
    }
}
