/*
 * Binds a member-centre row that shows one image button, either a point-treasure entry or a
 * pet-area entry. onPreBind records the adapter data type, and for types 124 and 126 also the
 * bean. onBind and onClick both branch on that stored type, using the treasure bean for 124 and
 * the pet-area bean for any other type. onUnbind resets both fields, while the click listener
 * attached in init stays on the image view for the holder's whole life.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.PetAreaItem
import net.lantetix.phone.app.model.state.PointTreasureItem
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPetAreaBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTreasureBean

class MemberCenterImageButtonViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): MemberCenterImageButtonViewHolder {
            return LayoutInflater.from(parent.context).inflate(R.layout.list_item_member_center_image_button, parent, false).let { v ->
                MemberCenterImageButtonViewHolder(v)
            }
        }
    }

    private val backgroundImageView: ImageView =
        itemView.findViewById(R.id.background_image_view)

    var eventClickListener: IMemberCenterClickEventListener? = null
    private var bean: AdapterData? = null

    init {
        setClickOnItemView(false)
        // The image view is the only click target; it is wired once here, so onUnbind does not
        // detach it.
        backgroundImageView.setOnClickListener(this)
    }

    /**
     * The type is nullable because onPreBind copies data?.adapterDataType, which is null when no
     * data is given; -1 marks an unbound holder.
     */
    private var adapterDataType: Int? = -1

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // The type is stored for every data, but the bean only for 124 or 126. With any other type
        // the earlier bean stays unless onUnbind has already cleared it.
        this.adapterDataType = data?.adapterDataType
        if (this.adapterDataType == 124 ||
            this.adapterDataType == 126) {
            this.bean = data?.bean as AdapterData?
        }
    }

    override fun onBind() {
        bean?.run {
            // Type 124 reads imageResId from a MemberCenterTreasureBean. Any other stored type,
            // 126 included, casts to MemberCenterPetAreaBean, so the bean must match its type or
            // the cast throws.
            val backgroundRes =
                if ((adapterDataType != null) && adapterDataType == 124) {
                    (this as MemberCenterTreasureBean).imageResId
                } else {
                    (this as MemberCenterPetAreaBean).imageResId
                }
            backgroundImageView.setImageResource(backgroundRes)
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        bean = null
        adapterDataType = -1
    }

    override fun onClick(view: View?) {
        // Clicks before a bean is bound do nothing. Type 124 sends PointTreasureItem with the
        // treasure bean's url; any other type sends PetAreaItem, which carries no bean data.
        bean?.run {
            if ((adapterDataType != null) && adapterDataType == 124) {
                (this as MemberCenterTreasureBean).url.let { url ->
                    eventClickListener?.onClick(PointTreasureItem(url))
                }
            } else {
                eventClickListener?.onClick(PetAreaItem)
            }
        }
    }
}
