/*
 * Binds a separator row with a title, an optional subtitle and an optional see-all link, taken
 * from a MemberCenterSeparatorBean stored in onPreBind. Only the see-all text is wired to onClick,
 * which forwards the bean's viewAllEvent to eventClickListener when both are present.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeparatorBean

/**
 * 會員中心分隔說明使用的viewholder，包含標題、副標題與查看全部
 **/
class MemberCenterSeparatorViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val subTitleText = itemView.findViewById<TextView>(R.id.subtitle)
    private val seeAllText = itemView.findViewById<TextView>(R.id.see_all)
    private var bean: MemberCenterSeparatorBean? = null
    var eventClickListener: IMemberCenterClickEventListener? = null

    init {
        setClickOnItemView(false)
        // See-all clicks go to this holder's onClick.
        seeAllText.setOnClickListener(this)
        // The arrow is placed on the right side of the see-all text, with common_m2 padding
        // between them.
        seeAllText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.main_ic_point_light_next_s, 0
        )
        seeAllText.compoundDrawablePadding = itemView.context.resources.getDimensionPixelSize(
            R.dimen.common_m2
        )
    }

    override fun onBind() {
        titleView.text = bean?.title

        // A null, empty or blank subtitle hides the view with GONE, so it takes no space.
        if (!bean?.subtitle.isNullOrBlank()) {
            subTitleText.visibility = View.VISIBLE
            subTitleText.text = bean?.subtitle
        } else {
            subTitleText.visibility = View.GONE
        }

        if (bean?.showSeeAll == true) {
            seeAllText.text = bean?.seeAllText
            seeAllText.setVisible(true)
        } else {
            seeAllText.text = null
            // INVISIBLE keeps the link's space in the layout, so the row height stays the same
            // whether or not see-all shows.
            seeAllText.setVisible(false, View.INVISIBLE)
        }
    }

    override fun onClick(v: View?) {
        // Does nothing when the bean, its viewAllEvent or the listener is null.
        bean?.viewAllEvent?.let { event ->
            eventClickListener?.onClick(event)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Only data whose adapterDataType is 112 replaces the bean; null data or any other type
        // leaves the previous bean in place.
        if (data == null || data.adapterDataType != 112) return
        bean = data.bean as MemberCenterSeparatorBean?
    }

    override fun onUnbind() {
        super.onUnbind()
        bean = null
    }

    companion object {

        /**
         * Create an instance of MemberCenterSeparatorViewHolder.
         */
        fun create(parent: ViewGroup): MemberCenterSeparatorViewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_member_center_seperate, parent, false
        ).let(::MemberCenterSeparatorViewHolder)
    }
}
