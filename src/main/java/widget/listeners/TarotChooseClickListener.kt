/*
 * Forwards a tarot card-choice tap to the holder's itemViewClickListener. It passes the tapped
 * view, an action code chosen by clickType and the card bean as AdapterData.
 */
package widget.listeners

import android.view.View
import net.lantetix.phone.app.model.data.bean.TarotChooseCardBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.viewholder.TarotChooseViewHolder

class TarotChooseClickListener(
    private val holder: TarotChooseViewHolder,
    private val bean: TarotChooseCardBean?,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Without a bean (the cards failed to load) the tap does nothing.
        val data: AdapterData = bean ?: return
        // clickType 0 sends code 1002, and any other value sends 1001.
        when (clickType) {
            0 -> {
                holder.itemViewClickListener?.onClick(v, 1002, data)
            }
            else -> {
                holder.itemViewClickListener?.onClick(v, 1001, data)
            }
        }
    }
}
