/*
 * Binds a membership card in a list header. onPreBind keeps the bean when the adapter data has
 * type 110. onBind does not fill the card directly: it posts a task to the main looper that calls
 * cardView.bind with the bean and a listener that forwards card items to eventClickListener. Only
 * one such task is tracked; a new bind or onUnbind removes the earlier one, and onUnbind also
 * releases the card and forgets the bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean

class PetMemberCenterHeaderViewHolder(itemView: View):EtRecyclerViewHolder(itemView){

    private val TAG = PetMemberCenterHeaderViewHolder::class.java.simpleName

    internal val cardView: PetMemberCardView = itemView.findViewById(R.id.pet_member_card_view)

    private val handler = android.os.Handler(Looper.getMainLooper())

    private var pendingTask: Runnable? = null

    /**
     * Created once, it reads eventClickListener at click time, so the listener can be set or
     * replaced after binding.
     */
    internal val onClickListener:PetMemberCardView.OnCardClickListener?
            by lazy {
                PetMemberCardView.OnCardClickListener { item -> eventClickListener?.onClick(item) }
            }

    private var bean: PetMemberCenterHeaderBean?=null

    var eventClickListener:IMemberCenterClickEventListener? = null

    override fun onBind() {
        val data = bean ?: return

        // Dropping the earlier task keeps a quick rebind from filling the card twice or with an
        // older bean.
        val prevTask = pendingTask
        if (prevTask != null) {
            handler.removeCallbacks(prevTask)
        }

        // the card is filled on a later main-loop pass
        val newTask = Runnable { cardView.bind(data, onClickListener) }
        handler.post(newTask)
        this.pendingTask = newTask

    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        if (data == null
            || data.adapterDataType != 110) return

        bean = data.bean as PetMemberCenterHeaderBean
    }

    override fun onUnbind() {
        super.onUnbind()

        // Cancelled before release, so a queued task cannot bind the card after it has been
        // released.
        val prevTask = pendingTask
        if (prevTask != null) {
            handler.removeCallbacks(prevTask)
        }
        pendingTask = null

        cardView.release()

        bean = null
    }

    companion object {

        fun create(parent: ViewGroup): PetMemberCenterHeaderViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pet_member_center_header, parent, false)

            return PetMemberCenterHeaderViewHolder(itemView)
        }
    }
}
