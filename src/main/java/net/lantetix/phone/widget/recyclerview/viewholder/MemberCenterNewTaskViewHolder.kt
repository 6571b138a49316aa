/*
 * Binds one points-task card: title, signed point count, point icon, description and an action
 * button whose style and text follow the task's taskState. onPreBind stores the bean, onBind
 * renders it and onUnbind drops it. onClick passes the task event to eventClickListener only for
 * activated tasks whose state is below 2. The constructor flags are fixed per holder:
 * expendDetails lifts the one-line limit on title and description, and isPetPoint picks the point
 * icon. The card's outline is shifted up to place its shadow, and elevation is turned on only in
 * the branches that bind the go and collect buttons.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.CollectTask
import net.lantetix.phone.app.model.state.GoTask
import net.lantetix.phone.app.model.state.LockTask
import net.lantetix.phone.app.model.state.MemberTaskButtonStyle
import net.lantetix.phone.app.model.state.RewardedTask
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean

/**
 * 會員點數任務ViewHolder
 */
class MemberCenterNewTaskViewHolder(
    itemView: View,
    private val expendDetails: Boolean,
    private val isPetPoint: Boolean
) : EtRecyclerViewHolder(itemView) {

    private val cardRoot: CardView = itemView.findViewById(R.id.card_root)
    private val rootView: View = itemView.findViewById(R.id.root)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val pointCountView: TextView = itemView.findViewById(R.id.point_count)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val taskButton: TextView = itemView.findViewById(R.id.task_btn)
    private val pointIcon: ImageView = itemView.findViewById(R.id.point_icon)
    /**
     * Every read of this bean is null-safe, so binding without one leaves the texts empty and the
     * row disabled.
     */
    private var bean: MemberCenterNewTaskBean? = null
    /**
     * Used only to format rewardedTime in the finished branch.
     */
    private val dateTimeManager = DateTimeManager("yyyy-MM-dd")
    var eventClickListener: IMemberCenterClickEventListener? = null

    init {
        // Item clicks are off, and only the task button routes to onClick through this holder.
        setClickOnItemView(false)
        taskButton.setOnClickListener(this)

        // set up card shadow
        cardRoot.outlineProvider = object : ViewOutlineProvider() {
            // Copies the background bounds and moves their top-left to (0, -dy), raising the
            // rounded outline and its shadow. Example: bounds (0,0,300,120) with dy 8 become
            // (0,-8,300,112).
            override fun getOutline(view: View, outline: Outline) {
                val bound = Rect()
                view.background.copyBounds(bound)
                bound.offsetTo(0, -itemView.resources.getDimensionPixelSize(R.dimen.member_center_task_card_shadow_dy))
                outline.setRoundRect(bound, itemView.resources.getDimension(R.dimen.common_card_radius_large))
            }
        }

        // Shadow colors can only be set from API 28; older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            itemView.context.getColorById(R.color.common_brand).also { brandColor ->
                cardRoot.outlineAmbientShadowColor = brandColor
                cardRoot.outlineSpotShadowColor = brandColor
            }
        }
    }

    /**
     * With an icon, its bounds are forced to a square of the lock size and applied with
     * setCompoundDrawables so that size sticks. Without one, any icon left by a previous bind is
     * cleared.
     */
    private fun bindDescription(
            @StyleRes textAppearanceResId: Int,
            text: String?,
            iconResId: Int?
    ) {
        if (iconResId != null) {
            ContextCompat.getDrawable(itemView.context, iconResId)?.also { icon ->
                itemView.resources.getDimensionPixelSize(R.dimen.point_task_ic_lock_size).also { iconSize ->
                    icon.setBounds(0, 0, iconSize, iconSize)
                    descriptionView.setCompoundDrawables(icon, null, null, null)
                    descriptionView.compoundDrawablePadding = itemView.resources
                        .getDimensionPixelSize(R.dimen.common_m1)
                }
            }
        } else {
            descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        // Reapplied on every bind because the branches use different styles and the holder is
        // recycled.
        TextViewCompat.setTextAppearance(descriptionView, textAppearanceResId)

        descriptionView.text = text
    }

    /**
     * Sets every button property on each bind so nothing carries over from a previously bound
     * task.
     */
    private fun bindButton(style: MemberTaskButtonStyle, @StringRes textRes: Int, isEnable: Boolean) {

        TextViewCompat.setTextAppearance(taskButton, style.textAppearanceResId)
        taskButton.setBackgroundResource(style.backgroundResId)
        taskButton.setText(textRes)
        taskButton.setEnableWithAlpha(isEnable)
    }

    override fun onBind() {
        val elevated: Boolean
        val maxLines = if (expendDetails) Int.MAX_VALUE else 1

        titleView.text = bean?.title
        titleView.maxLines = maxLines

        // A null bean or point leaves the text null.
        pointCountView.text = bean
            ?.point
            ?.let { EtPointUtils.toGroupSeparatorTextWithSigned(it, true) }

        descriptionView.maxLines = maxLines

        val iconResId = EtPointUtils.getPointIconResId(isPetPoint)
        pointIcon.setImageResource(iconResId)

        // Only an explicit true enables the row; a null bean or a null flag both count as
        // disabled.
        val isEnable: Boolean = bean?.isActivated == true

        // A missing bean or event falls through to the else branch, which binds the go-task
        // button.
        when (bean?.event?.taskState) {
            -2 -> {
                val context = rootView.context
                val dependencyText = bean?.dependencyText
                // dependencyText may be null and is still inserted into the format string.
                val lockTitle = context.getString(R.string.point_task_lock_button_text, dependencyText)
                bindDescription(R.style.main_regular_brand_medium_xs, lockTitle, R.drawable.main_ic_locked)
                bindButton(LockTask(false), R.string.member_center_task_locked, isEnable)
                elevated = false
            }
            2,
            3 -> {
                // With no rewardedTime the description text is null.
                val rewardedText = bean?.rewardedTime?.let {
                    val d = dateTimeManager.parseTimeFormat(it)
                    itemView.context.getString(R.string.finish_date, d)
                }

                bindDescription(R.style.main_regular_brand_medium_s, rewardedText, null)
                bindButton(RewardedTask(false), R.string.done, isEnable)
                elevated = false
            }
            1 -> {
                bindDescription(R.style.main_regular_brand_medium_s, bean?.description, null)
                bindButton(CollectTask(false), R.string.member_center_collect, isEnable)
                elevated = true
            }
            else -> {
                bindDescription(R.style.main_regular_brand_medium_s, bean?.description, null)
                bindButton(GoTask(false), R.string.member_center_go_task, isEnable)
                elevated = true
            }
        }

        rootView.setEnableWithAlpha(isEnable)

        // Every branch assigns elevated, so it is always set here.
        if (elevated) {
            cardRoot.elevation = itemView.resources.getDimension(R.dimen.member_center_task_card_elevation)
        } else {
            cardRoot.elevation = 0f
        }
    }

    override fun onClick(view: View?) {
        val eventData = bean?.event

        // Only states below 2 fire. Example: an activated task with state 1 or -2 reaches the
        // listener, but one with state 3 does not.
        if (bean?.isActivated == true &&
            eventData != null &&
            eventData.taskState < 2) {
            eventClickListener?.onClick(eventData)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        data?.apply {
            // Only data of type 113 sets the bean; the cast throws if such an item carries another
            // bean class.
            if (113 == adapterDataType) {
                this@MemberCenterNewTaskViewHolder.bean = this.bean as MemberCenterNewTaskBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        bean = null
    }

    companion object {
        /**
         * Inflated with attachToRoot false so the RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup, expendDetails: Boolean, isPetPoint: Boolean): MemberCenterNewTaskViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_member_center_new_task, parent, false)

            return MemberCenterNewTaskViewHolder(
                view,
                expendDetails,
                isPetPoint
            )
        }
    }
}
