/*
 * Builds a tarot widget row inside the shared widget container layout. The init block sets the
 * header title through the frame holder and inflates two stubs. The body stub holds a small card
 * holder whose three cards send a TarotSelectEvent to itemViewClickListener. The footer stub shows
 * one button and hides the second. Binding runs in a fixed order: onPreBind filters the data and
 * stores the bean, onBind pushes it to the frame and the card holder, and onUnbind clears both and
 * drops the bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView


import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.clickevent.TarotSelectEvent
import net.lantetix.phone.app.model.data.bean.TarotWidgetBean
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.widget.recyclerview.adapter.HolderClickListener
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter

internal class TarotWidgetViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    /**
     * Wraps the same itemView as this holder; the footer buttons are stored into it below so that
     * its own bind and unbind can work with them.
     */
    private val frame = WidgetFrameViewHolder(itemView)
    private val smallViewHolder: TarotSmallViewHolder
    /**
     * The card lambdas read this listener only when a card is clicked, so it can be set after
     * create(); while it is null, card clicks do nothing.
     */
    var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

    init {
        val res = itemView.resources

        with(frame) {
            headerTitle.setText(R.string.tarot)
        }

        // A ViewStub can inflate only once, and layoutResource has to be set before inflate() is
        // called, so this runs only in init.
        itemView.findViewById<ViewStub>(R.id.container)
            .apply {
                layoutResource = R.layout.list_item_tarot_small
            }.inflate()
            .let {
                // Assigning the val inside let is allowed because the compiler can see it is set
                // exactly once during init.
                smallViewHolder = TarotSmallViewHolder(it).apply {
                    setCardClickListener(TarotType.Love) { itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Love)) }
                    setCardClickListener(TarotType.Career) { itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Career)) }
                    setCardClickListener(TarotType.Relationship) { itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Relationship)) }
                }
            }

        itemView.findViewById<ViewStub>(R.id.footer_view)
            .apply {
                layoutResource = R.layout.list_item_button_footer
            }.inflate()
            .let { it as LinearLayout }
            .apply {
                val paddingHorizontal =
                    res.getDimensionPixelSize(R.dimen.widget_footer_one_btn_horizontal_padding)

                // Only the horizontal padding is replaced, because a single-button footer needs
                // different side spacing; the existing top and bottom padding are passed back
                // unchanged.
                findViewById<View>(R.id.linear_layout)
                    .apply { setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom) }

                findViewById<TextView>(R.id.first_btn)
                    .apply {
                        setText(R.string.widget_tarot_today)
                        // This button's clicks go through HolderClickListener bound to this
                        // holder, not through itemViewClickListener.
                        setOnClickListener(HolderClickListener(this@TarotWidgetViewHolder, 5))
                        frame.footerFirstBtn = this
                    }
                findViewById<TextView>(R.id.second_btn)
                    .apply {
                        // The second button is hidden but still handed to the frame, so the frame
                        // has a reference to both footer buttons.
                        visibility = View.GONE
                        frame.footerSecondBtn = this
                    }
            }
    }

    /**
     * Null data, or data whose type is not the tarot type, leaves the card holder and bean
     * untouched. A matching item whose bean is not a TarotWidgetBean throws on the cast.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        // 133 is the adapter data type of the tarot widget
        data?.takeIf { it.adapterDataType == 133 }
            ?.run {
                smallViewHolder.onPreBind(this)
                this@TarotWidgetViewHolder.bean = this.bean as TarotWidgetBean
            }
    }

    override fun onBind() {
        // The bean may still be null here if onPreBind skipped the data.
        frame.onBind(bean)
        smallViewHolder.onBind()
    }

    override fun onUnbind() {
        super.onUnbind()
        frame.onUnbind()
        smallViewHolder.onUnbind()
        bean = null
    }

    /**
     * This initializer runs after the init block above, because Kotlin runs property initializers
     * and init blocks in source order, so init must not read bean.
     */
    private var bean: TarotWidgetBean? = null

    companion object {
        fun create(parent: ViewGroup): TarotWidgetViewHolder {
            return TarotWidgetViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_widget_container, parent, false)
            )
        }
    }
}
