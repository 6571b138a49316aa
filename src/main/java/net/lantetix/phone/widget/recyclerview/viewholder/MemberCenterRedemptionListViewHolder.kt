/*
 * Renders a section with a header (a title plus an access text and icon pair) and a nested
 * RecyclerView of redemption items fed through MemberCenterRedemptionListAdapter. The bound bean's
 * loadingState drives the header. Success or empty shows an "all" link with an arrow. Error shows
 * an enabled reload button, and reloading shows a disabled reload button with a spinning icon. The
 * header text and icon both call onHeaderAccessClick, which emits ReloadRedeemItems in the error
 * state and ViewAllRedeemItems otherwise. The rotate animation's end callback and the icon's
 * attach callback re-read loadingState when they fire, so the spin continues while reloading and
 * becomes the reload button once an error arrives.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import widget.listeners.MemberCenterRedemptionLayoutManager

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ReloadRedeemItems
import net.lantetix.phone.app.model.state.ViewAllRedeemItems
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.LoadingState
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRedemptionListBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.PLRedemptionResult

class MemberCenterRedemptionListViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val headerAccessText: TextView = itemView.findViewById(R.id.header_access_text)
    private val headerAccessIcon: ImageView = itemView.findViewById(R.id.header_access_icon)
    private val adapter: MemberCenterRedemptionListAdapter
    /**
     * Read at callback time by the animation and attach listeners, so it must reflect the current
     * state; onUnbind nulls it so later callbacks do nothing.
     */
    internal var bean: MemberCenterRedemptionListBean? = null
    private val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) = Unit

        override fun onAnimationRepeat(animation: Animation?) = Unit

        // Each finished rotation restarts itself while still reloading, or turns into the reload
        // button on error; in any other state nothing changes here, and onBind sets the header.
        override fun onAnimationEnd(animation: Animation?) {
            if (bean?.loadingState is LoadingState.ItemReloading) {
                WidgetUtils.startRotateAnimation(headerAccessIcon, this)
            } else if (bean?.loadingState is LoadingState.ItemError) {
                showReloadButton()
            }
        }
    }

    var eventClickListener: IMemberCenterClickEventListener? = null

    init {
        val list: RecyclerView = itemView.findViewById(R.id.list)
        adapter = MemberCenterRedemptionListAdapter(this)

        setClickOnItemView(false)
        headerAccessText.setOnClickListener { onHeaderAccessClick() }
        headerAccessIcon.setOnClickListener { onHeaderAccessClick() }
        // When the icon is attached to a window again, the spin or the reload button is restored
        // from the current loadingState.
        headerAccessIcon.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                if (bean?.loadingState is LoadingState.ItemReloading) {
                    WidgetUtils.startRotateAnimation(headerAccessIcon, animationListener)
                } else if (bean?.loadingState is LoadingState.ItemError) {
                    showReloadButton()
                }
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
        // The layout manager and the adapter both receive this holder.
        list.layoutManager = MemberCenterRedemptionLayoutManager(this, itemView.context)

        val edge = itemView.resources.getDimension(R.dimen.common_m4)
        val itemSpace = itemView.resources.getDimension(R.dimen.common_m2)
        // Edge spacing is common_m4 in the first and third positions and zero in the others, with
        // common_m2 between items.
        list.addItemDecoration(EtItemDecoration().apply {
            setEdgeSpacing(edge, 0f, edge, 0f)
            setItemSpacing(itemSpace)
        })
        list.overScrollMode = View.OVER_SCROLL_NEVER
        list.adapter = adapter
    }

    fun onHeaderAccessClick() {
        when (bean?.loadingState) {
            is LoadingState.ItemError -> {
                eventClickListener?.onClick(ReloadRedeemItems)
            }
            else -> {
                eventClickListener?.onClick(ViewAllRedeemItems)
            }
        }
    }

    fun showReloadButton() {
        headerAccessText.text = itemView.resources.getString(R.string.dlg_btn_reload)
        headerAccessText.isEnabled = true
        headerAccessIcon.setImageResource(R.drawable.main_ic_widget_reload)
        headerAccessIcon.isEnabled = true
    }

    override fun onBind(payloads: MutableList<Any>) {
        // A partial rebind runs the full onBind only when a PLRedemptionResult payload is present;
        // other payloads are ignored here.
        val filtered = payloads.filterIsInstance<PLRedemptionResult>()
        if (filtered.isNotEmpty()) {
            onBind()
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        this.bean = data?.bean as MemberCenterRedemptionListBean?
    }

    override fun onUnbind() {
        super.onUnbind()
        WidgetUtils.stopRotateAnimation(headerAccessIcon)
        // Clears the nested list so a recycled holder does not show the old items before the next
        // bind.
        adapter.submitList(null)
        bean = null
    }

    override fun onBind() {
        val bean = bean ?: return
        val resources = itemView.resources
        when (bean.loadingState) {
            is LoadingState.ItemEmpty -> {
                titleView.text = resources.getString(R.string.member_center_redemption_empty_list_title)
            }
            else -> {
                titleView.text = resources.getString(R.string.member_center_redemption_list_title)
            }
        }

        // Success and empty both give the same "all" link and stop any running spin.
        if (bean.loadingState == LoadingState.ItemSuccess ||
            bean.loadingState == LoadingState.ItemEmpty
        ) {
            headerAccessText.text = itemView.resources.getString(R.string.all)
            headerAccessText.isEnabled = true
            WidgetUtils.stopRotateAnimation(headerAccessIcon)
            headerAccessIcon.setImageResource(R.drawable.main_ic_point_light_next_s)
            headerAccessIcon.isEnabled = true
        } else if (bean.loadingState is LoadingState.ItemError) {
            // While a spin is attached, the reload button is left to onAnimationEnd, so the
            // current rotation finishes before the icon changes.
            if (headerAccessIcon.animation == null) {
                showReloadButton()
            }
        } else if (bean.loadingState is LoadingState.ItemReloading) {
            // A new spin starts only if none is attached or the last one has ended, so repeated
            // binds during reloading do not restart a rotation midway.
            if (headerAccessIcon.animation == null ||
                headerAccessIcon.animation.hasEnded()
            ) {
                headerAccessText.text = itemView.resources.getString(R.string.dlg_btn_reload)
                headerAccessText.isEnabled = false
                headerAccessIcon.setImageResource(R.drawable.main_ic_widget_reload)
                WidgetUtils.startRotateAnimation(headerAccessIcon, animationListener)
                headerAccessIcon.isEnabled = false
            }
        }

        // The nested list is submitted in every state, including empty and error.
        val list = bean.list
        adapter.submitList(list)
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterRedemptionListViewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_redemption_list, parent, false
        ).let(::MemberCenterRedemptionListViewHolder)
    }
}
