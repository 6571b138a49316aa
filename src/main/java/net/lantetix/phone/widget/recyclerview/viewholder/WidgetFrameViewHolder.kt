/*
 * Drives a widget card's shared header and footer from an IWidgetItem's loading state. onBind
 * stores the state and sets the header icon, reload text and footer buttons: loading starts the
 * rotate animation and disables the controls, success calls stopRotateAnimation and shows the more
 * icon when asked, error shows the reload icon. The animation and attach listeners read the stored
 * state, so the animation restarts on each end while loading and the error look is applied once it
 * ends or the view reattaches.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.lantetix.phone.R
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemLoading
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

/**
 * 佈局框架
 */
class WidgetFrameViewHolder(parent: View) {

    private val rootCard: CardView = parent.findViewById(R.id.root_card)
    var headerTitle: TextView = parent.findViewById(R.id.title)
    var headerReloadText: TextView = parent.findViewById(R.id.reload_text)
    var headerIconBtn: ImageView = parent.findViewById(R.id.icon_btn)
    var footerFirstBtn: TextView? = null
    var footerSecondBtn: TextView? = null

    /**
     * Assigned in onBind; the listeners below read it, so reading it before the first onBind
     * throws.
     */
    private lateinit var loadingState: LoadingState

    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            when {
                // Passing this listener again makes the animation restart on every end until the
                // state leaves ItemLoading.
                loadingState is ItemLoading -> WidgetUtils.startRotateAnimation(headerIconBtn, this)
                loadingState is ItemError -> showErrorState()
            }
        }
    }

    init {

        headerIconBtn.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {

            }

            override fun onViewAttachedToWindow(v: View) {
                when {
                    // Restarts the spin after reattachment only when no animation is set, so an
                    // existing one isn't doubled.
                    loadingState is ItemLoading -> if (v.animation == null) {
                        WidgetUtils.startRotateAnimation(headerIconBtn, animationListener)
                    }
                    loadingState is ItemError -> showErrorState()
                }
            }

        })
    }

    /**
     * Re-enables the icon and reload text that loading disabled, so the user can retry.
     */
    private fun showErrorState() {

        headerIconBtn.setImageResource(R.drawable.main_ic_widget_reload)
        headerIconBtn.visibility = View.VISIBLE
        headerIconBtn.isEnabled = true
        headerReloadText.visibility = View.VISIBLE
        headerReloadText.isEnabled = true
    }

    val rootView: CardView
        get() = rootCard

    fun onBind(data: IWidgetItem?) {

        // Null data is treated as an error.
        this.loadingState = data?.loadingState ?: ItemError

        when {
            loadingState is ItemLoading -> {
                //header btn
                headerIconBtn.apply {
                    // While an earlier animation is still running, this return leaves the whole
                    // method, so the reload text and footer buttons keep their previous state.
                    if (animation != null && !animation.hasEnded()) {
                        return
                    }
                    visibility = View.VISIBLE
                    isEnabled = false
                    setImageResource(R.drawable.main_ic_widget_reload)
                    WidgetUtils.startRotateAnimation(this, animationListener)
                }

                //header reload
                headerReloadText.apply {
                    // The reload flag decides whether the reload text stays visible, though
                    // disabled, during loading.
                    visibility = if ((loadingState as ItemLoading).reload) View.VISIBLE else View.GONE
                    isEnabled = false
                }
                //footer
                footerFirstBtn?.apply { isEnabled = false }
                footerSecondBtn?.apply { isEnabled = false }
            }
            loadingState is ItemSuccess -> {
                //header btn
                headerIconBtn.apply {
                    WidgetUtils.stopRotateAnimation(this)
                    // Without showMore the icon is hidden entirely rather than disabled.
                    if ((loadingState as ItemSuccess).showMore) {
                        visibility = View.VISIBLE
                        isEnabled = true
                        setImageResource(R.drawable.main_ic_widget_more)
                    } else {
                        visibility = View.GONE
                    }
                }

                //header reload
                headerReloadText.apply {
                    visibility = View.GONE
                }
                //footer
                footerFirstBtn?.apply { isEnabled = true }
                footerSecondBtn?.apply { isEnabled = true }
            }
            loadingState is ItemError -> {
                // With an animation still set, the error look waits for onAnimationEnd, which
                // calls showErrorState because the state is ItemError.
                if (headerIconBtn.animation == null) {
                    showErrorState()
                }

                //footer
                footerFirstBtn?.apply { isEnabled = false }
                footerSecondBtn?.apply { isEnabled = false }
            }
        }
    }

    fun onUnbind() {
        // Stops the animation so a recycled holder doesn't keep spinning.
        WidgetUtils.stopRotateAnimation(headerIconBtn)
    }
}
