/*
 * Rotates a list of short items through one title line. In each 4-second cycle it shows an item,
 * slides it out to the left, slides the next one in from the right and fades the more icon back
 * in. A repeating ValueAnimator drives the cycle, and dispatchState turns each step reached into
 * view changes; a one-item list skips the animator and is shown without motion. Nothing shows
 * until bindData runs, and pause followed by resume keeps the current item instead of advancing.
 */
package net.lantetix.phone.widget

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.AnimationUpdater
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean

@StabilityInferred(parameters = 0)
class MemberCenterRealTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val titleView: TextView
    private val moreIcon: ImageView

    private val alphaInView: View
    private val alphaOutView: View

    private var slideAnimation: Animation? = null

    /**
     * -1 means nothing has been shown yet, so the first PLAN_SHOW lands on 0.
     */
    private var currentIndex = -1
    private var state = -1L

    /**
     * Moves only at PLAN_SHOW, so during the slide-in the title already shows the next item while
     * this still holds the previous one.
     */
    internal var currentItem: MemberCenterRealTimeBean.RealTimeInfoBean? = null

    private var dataList: List<MemberCenterRealTimeBean.RealTimeInfoBean> = emptyList()
    private val defaultList: List<MemberCenterRealTimeBean.RealTimeInfoBean>
        get() = listOf(
            MemberCenterRealTimeBean.RealTimeInfoBean(
                resources.getString(R.string.member_center_real_time_default_text),
                ""
            )
        )
    // One 4-second cycle of Int values 0..4000, repeated: AnimationUpdater maps the values to the
    // PLAN_ states (show, slide out at 3000, slide in at 3500, more icon at 3750).
    private val valueAnim: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 4000).apply {
            duration = 4000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_member_center_real_time, this, true)
        titleView = view.findViewById(R.id.tv_title)
        moreIcon = view.findViewById(R.id.img_more)

        alphaInView = view.findViewById(R.id.view_alpha_in)
        alphaOutView = view.findViewById(R.id.view_alpha_out)
    }

    private fun setAlphaViewVisible(isVisible: Boolean) {
        alphaInView.setVisible(isVisible)
        alphaOutView.setVisible(isVisible)
    }

    fun bindData(list: List<MemberCenterRealTimeBean.RealTimeInfoBean>) {
        // Outside a pause, a different list restarts from its first item; while paused the index
        // is kept, and the range check in dispatchState handles a shorter list.
        if (state != PLAN_PAUSE && dataList != list) {
            currentIndex = -1
        }
        // An empty list becomes one placeholder with an empty url, which hides the more icon.
        dataList = list.takeIf { it.isNotEmpty() } ?: defaultList
        startCycle()
    }

    fun showItem(index: Int) {
        dataList[index].let { item ->
            titleView.text = item.title
            moreIcon.setVisible(item.url.isNotEmpty())
        }
    }

    fun dispatchState(state: Long) {
        val preState = this.state
        // Repeated ticks of the same step are ignored, so each step acts once per cycle.
        if (preState == state) {
            return
        }
        if (dataList.isEmpty()) {
            EtLog.e(TAG, "[dispatchState] List is empty")
            return
        }
        this.state = state
        when (state) {
            PLAN_SHOW -> {
                // With 3 items: -1 becomes 0, 0 becomes 1, and 2 becomes 3, which equals size and
                // wraps to 0; coming out of a pause the index is not advanced, so the item from
                // before the pause is shown again.
                if (preState != PLAN_PAUSE && ++currentIndex == dataList.size) {
                    currentIndex = 0
                }
                // An index outside the current list starts again from the first item.
                if (currentIndex !in dataList.indices) {
                    currentIndex = 0
                }
                currentItem = dataList[currentIndex]
                showItem(currentIndex)
            }
            PLAN_SLIDE_OUT -> {
                startTranslateAnim(false)
                moreIcon.animate().alpha(0f).start()
            }
            PLAN_SLIDE_IN -> {
                startTranslateAnim(true)
            }
            PLAN_SHOW_ICON_MORE -> {
                moreIcon.animate().alpha(1f).start()
            }
        }
    }

    fun startTranslateAnim(isIn: Boolean) {
        val slideAnimation = when {
            isIn -> {
                AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
            }
            else -> {
                AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
            }
        }

        slideAnimation.also {
            // 500 ms makes the slide-out end at 3500, just as the slide-in starts, and the
            // slide-in end at 4000, where the cycle ends.
            it.duration = 500
        }.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (isIn) {
                    // Same wrap as PLAN_SHOW, but currentIndex itself stays unchanged until the
                    // next cycle's PLAN_SHOW.
                    val index = if (currentIndex + 1 == dataList.size) 0 else currentIndex + 1
                    showItem(index)
                }
                // The fade overlays cover the title only while it moves.
                setAlphaViewVisible(true)
            }

            override fun onAnimationEnd(animation: Animation?) {
                setAlphaViewVisible(false)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // nothing
            }
        })
        // Kept so pause can detach and cancel a running slide.
        this.slideAnimation = slideAnimation
        titleView.startAnimation(slideAnimation)
    }

    fun startCycle() {
        if (dataList.size <= 1) {
            // The stored state is cleared so that a repeated PLAN_SHOW still shows the new item.
            state = -1L
            dispatchState(PLAN_SHOW)
        } else {
            // Cancelling and clearing listeners first leaves exactly one updater attached, even
            // when bindData is called again mid-cycle.
            valueAnim.apply {
                cancel()
                removeAllUpdateListeners()
                addUpdateListener(AnimationUpdater(this@MemberCenterRealTimeView, 4))
                start()
            }
        }
    }

    fun pause() {
        // Marking the pause makes the next PLAN_SHOW show the current item again instead of
        // advancing.
        state = PLAN_PAUSE
        moreIcon.alpha = 1f
        setAlphaViewVisible(false)
        valueAnim.run {
            removeAllUpdateListeners()
            cancel()
        }
        slideAnimation?.apply {
            // With the listener removed, onAnimationEnd no longer hides the overlays, which is why
            // they are hidden above.
            setAnimationListener(null)
            cancel()
        }
    }

    fun resume() {
        // After unbindData the list is empty, and resume does nothing until bindData is called
        // again.
        if (dataList.isNotEmpty()) {
            startCycle()
        }
    }

    fun unbindData() {
        pause()
        dataList = emptyList()
        titleView.text = null
    }

    fun setRealTimeClickListener(listener: ((MemberCenterRealTimeBean.RealTimeInfoBean) -> Unit)?) {
        setOnClickListener(
            // a tap hands over the item shown now
            if (listener != null) OnClickListener { currentItem?.let(listener) } else null
        )
    }

    companion object {
        private const val TAG = "MemberCenterRealTimeView"

        private const val PLAN_PAUSE = -2L
        private const val PLAN_SHOW = 0L
        private const val PLAN_SLIDE_OUT = 3000L
        private const val PLAN_SLIDE_IN = 3500L
        private const val PLAN_SHOW_ICON_MORE = 3750L
    }
}
