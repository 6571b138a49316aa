/*
 * Binds a MemberCenterRealTimeView to a list row and ties the view's running state to a Lifecycle.
 * The holder registers itself as an observer when it is built, forwards resume and pause to the
 * view, and unregisters when the lifecycle is destroyed. onPreBind stores the data, and onBind
 * pushes its info list and a click listener wrapping this holder into the view. onUnbind unbinds
 * the view, detaches the listener and drops the data.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import widget.listeners.MemberCenterRealTimeClickLambda
import net.lantetix.phone.widget.MemberCenterRealTimeView
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean

class MemberCenterRealTimeHolder(itemView: View, val lifecycle: Lifecycle) :
    EtRecyclerViewHolder(itemView), DefaultLifecycleObserver {

    companion object {

        fun create(
            parent: ViewGroup,
            lifecycle: Lifecycle
        ): MemberCenterRealTimeHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_member_center_real_time, parent, false)
            return MemberCenterRealTimeHolder(view, lifecycle)
        }
    }

    private val realTimeView: MemberCenterRealTimeView = itemView.findViewById(R.id.real_time_view)

    private var data: MemberCenterRealTimeBean? = null

    var eventClickListener: IMemberCenterClickEventListener? = null

    init {
        // Clicks reach the listener through the view's own click listener set in onBind, not
        // through the row.
        setClickOnItemView(false)
        // Registration happens per holder instance, so each created holder keeps receiving events
        // until this lifecycle is destroyed, even while it is unbound.
        lifecycle.addObserver(this)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        data?.also { bean ->
            if (bean.adapterDataType == 118) {
                // Only data of type 118 is stored; other types keep the previous data.
                this.data = (bean.bean as MemberCenterRealTimeBean?)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        realTimeView.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        realTimeView.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // This is the only place the holder removes itself as an observer.
        lifecycle.removeObserver(this)
    }

    override fun onBind() {
        // Missing data or a missing list both bind an empty list.
        realTimeView.bindData(data?.infoList.orEmpty())
        // A new listener wrapping this holder is set on every bind and cleared in onUnbind.
        realTimeView.setRealTimeClickListener(MemberCenterRealTimeClickLambda(this))
    }

    override fun onUnbind() {
        super.onUnbind()
        realTimeView.unbindData()
        realTimeView.setRealTimeClickListener(null)
        data = null
    }
}
