package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TarotWidgetBean
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.widget.interfaces.ItemError

/**
 * The body of the tarot card (list_item_tarot_small): three face-down cards, love on the left,
 * career in the middle and relationship on the right; a tap on one draws its kind of reading.
 */
internal class TarotSmallViewHolder(itemView: View) {

    private val cardContainer: View = itemView.findViewById(R.id.card_container)

    private val cards: Map<TarotType, Pair<ImageView, TextView>> = mapOf(
        TarotType.Love to (cardContainer.findViewById<ImageView>(R.id.card_img_left) to cardContainer.findViewById<TextView>(R.id.card_text_left)),
        TarotType.Career to (cardContainer.findViewById<ImageView>(R.id.card_img_center) to cardContainer.findViewById<TextView>(R.id.card_text_center)),
        TarotType.Relationship to (cardContainer.findViewById<ImageView>(R.id.card_img_right) to cardContainer.findViewById<TextView>(R.id.card_text_right))
    )

    private var bean: TarotWidgetBean? = null

    fun setCardClickListener(type: TarotType, listener: View.OnClickListener?) {
        cards[type]?.first?.setOnClickListener(listener)
    }

    fun onPreBind(data: IAdapterData) {
        bean = data.bean as? TarotWidgetBean
    }

    fun onBind() {
        // the card names, in the left, centre, right order of the cards
        val names = cardContainer.resources.getTextArray(R.array.tarot_card_choose)
        // a card that failed to load shows the failed card
        val failed = bean?.loadingState == ItemError
        cards.values.forEachIndexed { index, (image, text) ->
            image.setImageResource(if (failed) R.drawable.main_ic_tarot_failed_card else R.drawable.main_ic_tarot_default_card)
            text.text = names.getOrNull(index)
        }
    }

    fun onUnbind() {
        bean = null
    }
}
