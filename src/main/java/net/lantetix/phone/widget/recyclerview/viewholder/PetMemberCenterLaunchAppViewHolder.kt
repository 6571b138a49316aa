/*
 * Shows a fixed image that, while bound, reports taps through a HolderClickListener built with
 * this holder and the value 4. No adapter data is read, and onUnbind removes the listener again.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.HolderClickListener

class PetMemberCenterLaunchAppViewHolder(itemView: View):EtRecyclerViewHolder(itemView) {

    private val loginPetsImage: ImageView = itemView.findViewById(R.id.imageview_login_pets)

    var eventClickListener:IMemberCenterClickEventListener?=null

    /**
     * Each bind sets a new listener, replacing any earlier one on the same view.
     */
    override fun onBind() {

        //啟動 pet app
        loginPetsImage.setOnClickListener(HolderClickListener(this, 4))

    }


    override fun onUnbind() {
        super.onUnbind()
        // Clearing it stops a recycled holder from reacting to taps while it is not bound.
        loginPetsImage.setOnClickListener(null)
    }

    companion object {

        fun create(parent:ViewGroup): PetMemberCenterLaunchAppViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pet_member_center_launch_app, parent, false)
            return PetMemberCenterLaunchAppViewHolder(itemView)
        }
    }

}
