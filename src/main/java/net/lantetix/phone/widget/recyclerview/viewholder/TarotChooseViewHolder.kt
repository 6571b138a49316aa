/*
 * Binds one card-choosing row: a title, a description, optional picker text and three card images
 * with captions. onPreBind takes the bean from adapter data. onBind draws either a failed state or
 * three clickable cards from that bean, and onUnbind drops the bean and the click listeners. The
 * three image/caption pairs are looked up once and share one rounded outline provider.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TarotChooseCardBean
import net.lantetix.phone.helper.TarotCardViewHelper
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import widget.listeners.TarotChooseClickListener

/**
 * 塔羅牌選牌頁面的 ViewHolder
 */
class TarotChooseViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.list_item_tarot_choose

        /**
         * Inflates without attaching, since the RecyclerView attaches rows itself.
         */
        fun create(parent: ViewGroup): TarotChooseViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LAYOUT_ID, parent, false)
            return TarotChooseViewHolder(itemView)
        }
    }

    private val cardContainer: View = itemView.findViewById(R.id.card_container)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val descView: TextView = itemView.findViewById(R.id.tv_desc)
    private val pickerView: TextView = itemView.findViewById(R.id.tv_picker)
    /**
     * Ordered left, center, right; onBind uses each pair's index to read its caption from
     * R.array.tarot_card_choose, so that array needs at least three entries.
     */
    private val cardViews: List<Pair<ImageView, TextView>> = listOf(
        cardContainer.findViewById<ImageView>(R.id.card_img_left) to cardContainer.findViewById<TextView>(R.id.card_text_left),
        cardContainer.findViewById<ImageView>(R.id.card_img_center) to cardContainer.findViewById<TextView>(R.id.card_text_center),
        cardContainer.findViewById<ImageView>(R.id.card_img_right) to cardContainer.findViewById<TextView>(R.id.card_text_right)
    )
    private val cardViewHelper = TarotCardViewHelper(cardContainer)

    init {
        val outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // Read on every outline query; a null view gives a 0×0 rect.
                val cardRadius = itemView.context.resources.getDimension(R.dimen.tarot_card_elevation)
                outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, cardRadius)
            }
        }

        cardViews.forEach { (cV, _) ->
            cV.outlineProvider = outlineProvider
            // Without clipping the outline would only shape the shadow; this also trims the drawn
            // image to the rounded rect.
            cV.clipToOutline = true
        }
    }

    /**
     * Applied to the helper at the start of every onBind, before any card view changes.
     */
    private val cardConfig = TarotCardViewHelper.CardConfig(
        itemView.resources.getDimensionPixelSize(R.dimen.tarot_default_card_max_width),
        0.044f,
        "94:133"
    )

    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null

    var cardBean: TarotChooseCardBean? = null

    override fun onBind() {
        cardViewHelper.setConfig(cardConfig)
        val cardBean = this.cardBean
        // A missing bean counts as a failure, so a row bound without data shows the failed title
        // and failed cards.
        val failError = cardBean == null || cardBean.hasError
        titleView.setText(
            if (failError) R.string.tarot_failed_title
            else R.string.tarot_relax
        )
        descView.text = cardBean?.descText
        // Null or empty picker text only hides the view; its old listener stays until onUnbind
        // clears it.
        cardBean?.pickerText.let { pickerStr ->
            pickerView.apply {
                if (pickerStr.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = pickerStr
                    setOnClickListener(TarotChooseClickListener(this@TarotChooseViewHolder, cardBean, 1))
                }
            }
        }

        val achievementList: Array<CharSequence> = itemView.resources.getTextArray(R.array.tarot_card_choose)
        // Failed state gives the failure image, no elevation, a "-" caption and no click;
        // otherwise the default card, elevation, the caption at this index and a listener built
        // with 0.
        cardViews.forEachIndexed { index, (cV, cardText) ->
            if (failError) {
                cV.setImageResource(R.drawable.main_ic_tarot_failed_card)
                cV.elevation = 0f
                cardText.text = "-"
                cV.setOnClickListener(null)
            } else {
                cV.setImageResource(R.drawable.main_ic_tarot_default_card)
                cV.elevation = itemView.resources.getDimension(R.dimen.tarot_card_elevation)
                cardText.text = achievementList[index]
                cV.setOnClickListener(TarotChooseClickListener(this, cardBean, 0))
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Only adapterDataType 151 replaces cardBean; any other type keeps the previous value.
        if (data != null && data.adapterDataType == 151) {
            cardBean = data.bean as TarotChooseCardBean?
        }
    }

    /**
     * Removes card and picker listeners so a recycled row holds no listener built for the dropped
     * bean.
     */
    override fun onUnbind() {
        super.onUnbind()
        cardBean = null

        pickerView.setOnClickListener(null)
        cardViews.forEach { (cV, _) -> cV.setOnClickListener(null) }
    }
}
