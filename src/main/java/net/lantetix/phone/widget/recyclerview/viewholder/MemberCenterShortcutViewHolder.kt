/*
 * Shows up to four shortcut buttons, each with a label, a top icon and a click event, in a single
 * list row. onPreBind keeps the row's MemberCenterShortcutListBean when the adapter data type is
 * 111, and onBind later reads that bean to fill the views. Without the bean, or without its
 * shortcut list, onBind leaves the row as it is. onUnbind hides and clears every shortcut and
 * divider, so a reused holder starts empty. Clicks go to whatever eventClickListener holds at the
 * moment of the click.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.ShortcutFirst
import net.lantetix.phone.app.model.state.ShortcutFourth
import net.lantetix.phone.app.model.state.ShortcutSecond
import net.lantetix.phone.app.model.state.ShortcutThird
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutListBean

@StabilityInferred(parameters = 0)
class MemberCenterShortcutViewHolder(
    itemView: View
) : EtRecyclerViewHolder(itemView) {
    /**
     * Set only by onPreBind and cleared by onUnbind; onBind does nothing while it is null.
     */
    private var shortcutListBean: MemberCenterShortcutListBean? = null

    /**
     * Shortcut slots in on-screen order. A shortcut list longer than four entries makes
     * shortcutViews[index] throw.
     */
    private val shortcutViews: List<TextView> = listOf(
        itemView.findViewById(R.id.shortcut_first),
        itemView.findViewById(R.id.shortcut_second),
        itemView.findViewById(R.id.shortcut_third),
        itemView.findViewById(R.id.shortcut_fourth)
    )

    /**
     * Dividers sit between slots, so there is one fewer divider than there are slots.
     */
    private val dividerViews = listOf(
        itemView.findViewById<View>(R.id.divide_first),
        itemView.findViewById(R.id.divide_second),
        itemView.findViewById(R.id.divide_third)
    )

    var eventClickListener: IMemberCenterClickEventListener? = null

    init {
        // Passes false to the base holder. Clicks are wired on each shortcut view in onBind
        // instead.
        setClickOnItemView(false)
    }

    override fun onBind() {
        val model = shortcutListBean ?: return
        val shortcutList = model.shortcutList ?: return

        shortcutList.forEachIndexed { index, bean ->
            val shortcutView = shortcutViews[index]
            shortcutView.visibility = View.VISIBLE
            shortcutView.setText(bean.textResId)
            // A shortcut that uses the error icon is shown but disabled.
            shortcutView.isEnabled = bean.imageResId != R.drawable.main_ic_pet_shortcut_error

            val icon = itemView.context.getDrawableById(bean.imageResId)
            if (icon != null) {
                val drawableSize = shortcutView.resources.getDimensionPixelSize(R.dimen.common_m10)
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // to a square of common_m10 first, or the icon may not show.
                icon.setBounds(0, 0, drawableSize, drawableSize)
                shortcutView.setCompoundDrawables(null, icon, null, null)
            }

            // A divider is shown to the left of every shortcut except the first, because
            // getOrNull(-1) is null. For example, three shortcuts show dividers 0 and 1.
            dividerViews.getOrNull(index - 1)?.visibility = View.VISIBLE

            val needMemberAuthority = bean.needMemberAuthority
            shortcutViews.getOrNull(index)?.apply {
                // Each slot position gets its own event type, which carries whether the shortcut
                // needs member authority.
                val event: MemberCenterClickEvent? = when (index) {
                    0 -> ShortcutFirst(needMemberAuthority)
                    1 -> ShortcutSecond(needMemberAuthority)
                    2 -> ShortcutThird(needMemberAuthority)
                    3 -> ShortcutFourth(needMemberAuthority)
                    else -> null
                }
                if (event != null) {
                    // eventClickListener is read when the click happens, so a listener set after
                    // binding still receives it.
                    setOnClickListener { eventClickListener?.onClick(event) }
                }
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data != null && 111 == data.adapterDataType) {
            shortcutListBean = data.bean as MemberCenterShortcutListBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Resets every slot to hidden, enabled and empty, so shortcuts from an earlier, longer
        // list don't stay on screen.
        shortcutListBean = null
        shortcutViews.forEach {
            it.setOnClickListener(null)
            it.visibility = View.GONE
            it.isEnabled = true
            it.text = null
            it.setCompoundDrawables(null, null, null, null)
        }

        dividerViews.forEach {
            it.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterShortcutViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_member_center_shortcut, parent, false)
            return MemberCenterShortcutViewHolder(itemView)
        }
    }

}
