/*
 * Binds one redemption item row. onPreBind stores the RedemptionItem bean, onBind derives the
 * icon, enabled state, title and due-date text from it, and onUnbind drops it. onClick reports the
 * item's id to eventClickListener as a ViewRedeemItem. Ids "-1" and "-2" give a disabled row with
 * blank text. Any other item is styled by how far dueDate lies after applyTime, with three days
 * separating the normal look from the expire-soon look. create inflates list_item_redemption
 * without attaching it to the parent.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import java.util.concurrent.TimeUnit

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ViewRedeemItem
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRedemptionListBean

class MemberCenterRedemptionItemViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val iconView: ImageView = itemView.findViewById(R.id.background)
    private val titleView: TextView = itemView.findViewById(R.id.redemption_item_title)
    private val dueDateView: TextView = itemView.findViewById(R.id.due_date)
    /**
     * Formats dueDate with the yyyy-MM-dd pattern; only the branch for more than three days left
     * uses it.
     */
    private val dateTimeManager: DateTimeManager = DateTimeManager("yyyy-MM-dd")
    /**
     * Set by onPreBind and cleared by onUnbind; onBind and onClick return early while it is null.
     */
    private var redemptionItem: MemberCenterRedemptionListBean.RedemptionItem? = null
    var eventClickListener: IMemberCenterClickEventListener? = null

    override fun onBind() {
        val item = redemptionItem ?: return

        // Ids "-1" and "-2" pick the empty and error icons and gray the row out; every other id is
        // styled by its remaining time.
        val isGrayOutMode = when (item.id) {
            "-1" -> {
                iconView.setImageResource(R.drawable.main_ic_redemption_item_empty)
                true
            }
            "-2" -> {
                iconView.setImageResource(R.drawable.main_ic_redemption_item_error)
                true
            }
            else -> {
                // Uses the same three-day cutoff as the text branch below, so the icon and text
                // style agree with the wording chosen there.
                if (item.dueDate - item.applyTime > TimeUnit.DAYS.toMillis(3)) {
                    iconView.setImageResource(R.drawable.main_ic_redemption_item_normal)
                    TextViewCompat.setTextAppearance(dueDateView, R.style.main_regular_brand_medium_xs)
                } else {
                    iconView.setImageResource(R.drawable.main_ic_redemption_item_expire_soon)
                    TextViewCompat.setTextAppearance(dueDateView, R.style.main_regular_warning_xs)
                }
                false
            }
        }

        itemView.isEnabled = !isGrayOutMode

        // Text is cleared for gray rows because holders are recycled and would otherwise keep the
        // previous item's title and date.
        if (isGrayOutMode) {
            titleView.text = ""
            dueDateView.text = ""
        } else {
            titleView.text = item.title

            val diff = item.dueDate - item.applyTime
            dueDateView.text = with(itemView.resources) {
                when {
                    diff > TimeUnit.DAYS.toMillis(3) -> {
                        getString(
                            R.string.member_center_due_date,
                            dateTimeManager.parseTimeFormat(item.dueDate)
                        )
                    }
                    diff <= TimeUnit.DAYS.toMillis(1) -> {
                        // Example: a diff of 20 h 30 min gives hours 20 and minutes 30.
                        val hours = diff / TimeUnit.HOURS.toMillis(1)
                        val minutes = (diff % TimeUnit.HOURS.toMillis(1)) / TimeUnit.MINUTES.toMillis(1)
                        getString(R.string.member_center_due_date_in_hour_minute, hours, minutes)
                    }
                    else -> {
                        // Between one and three days the count rounds up: a diff of 2 days 5 hours
                        // gives 2 + 1 = 3 days.
                        val days = diff / TimeUnit.DAYS.toMillis(1) + 1
                        getString(R.string.member_center_due_date_in_day, days)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val bean = redemptionItem ?: return
        eventClickListener?.onClick(ViewRedeemItem(bean.id))
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Null data or a null bean leaves the item null, and a bean of another type throws
        // ClassCastException here.
        redemptionItem = data?.bean as MemberCenterRedemptionListBean.RedemptionItem?
    }

    override fun onUnbind() {
        super.onUnbind()
        redemptionItem = null
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterRedemptionItemViewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_redemption, parent, false
        ).let(::MemberCenterRedemptionItemViewHolder)
    }
}
