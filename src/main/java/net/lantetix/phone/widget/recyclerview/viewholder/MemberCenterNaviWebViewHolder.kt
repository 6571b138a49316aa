/*
 * Hosts a NaviView inside a list row and ties its resume, pause and destroy calls to two things:
 * the host Lifecycle and whether the row is attached to a window. NaviViewLifecycleHelper
 * registers itself on the lifecycle when it is built. It re-checks state on every lifecycle event
 * and on each attach or detach reported by the listener set up in init. onPreBind stores the bean,
 * onBind wires requestCallback and loads the bean's naviWeb, and onUnbind clears the view and
 * drops both. Requests from the NaviView go to eventListener as MemberCenterRequestEvent values,
 * and payload binds push codes and results back into the view.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberCenterRequestEvent
import net.lantetix.phone.widget.NaviView
import net.lantetix.phone.widget.interfaces.IMemberCenterEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNaviWebBean
import net.lantetix.phone.widget.recyclerview.utils.PLMemberNotLogin
import net.lantetix.phone.widget.recyclerview.utils.PLPetTempCode
import net.lantetix.phone.widget.recyclerview.utils.PLSavePhotoResult
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode

/**
 * 會員中心，Navi Web
 */
class MemberCenterNaviWebViewHolder(itemView: View, lifecycle: Lifecycle) :
    EtRecyclerViewHolder(itemView) {

    /**
     * One helper is created per holder, so it lives with the holder rather than with any bound
     * item and keeps observing until the lifecycle is destroyed.
     */
    class NaviViewLifecycleHelper(private val naviView: NaviView, private val lifecycle: Lifecycle) :
        LifecycleEventObserver {

        /**
         * Starts false and is changed only through setAttachToWindow, so the view stays paused
         * until the attach listener reports the row on screen.
         */
        private var isAttachToWindow = false

        init {
            lifecycle.addObserver(this)
        }

        /**
         * Both conditions must hold: an attached row on a screen that is not resumed pauses, and
         * so does a detached row on a resumed screen.
         */
        private fun canResume(): Boolean {
            return isAttachToWindow && lifecycle.isAtLeastResumed()
        }

        private fun checkState() {
            if (canResume()) {
                naviView.resume()
            } else {
                naviView.pause()
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Checks the current state rather than the event, so any callback seen once the owner
            // is destroyed tears the view down; removing the observer stops later events from
            // reaching the destroyed view.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                naviView.destroy()

                lifecycle.removeObserver(this)
            } else {
                checkState()
            }
        }

        /**
         * Example: attached on a resumed screen gives resume; an ON_PAUSE event then gives pause;
         * detaching afterwards calls pause again.
         */
        fun setAttachToWindow(isAttachToWindow: Boolean) {
            this.isAttachToWindow = isAttachToWindow

            checkState()
        }
    }

    private val naviView: NaviView = itemView.findViewById(R.id.navi_view)
    private val lifecycleHelper: NaviViewLifecycleHelper =
        NaviViewLifecycleHelper(naviView, lifecycle)
    /**
     * Written only by onPreBind and cleared by onUnbind; onBind does nothing while it is null.
     */
    private var webBean: MemberCenterNaviWebBean? = null

    /**
     * A single instance is reused across binds; each request is dropped silently when
     * eventListener is null.
     */
    private val requestCallback = object : NaviView.RequestCallback {
        override fun requestMemberInfo() {
            eventListener?.onEvent(MemberCenterRequestEvent.RequestTempCode)
        }

        override fun requestMemberLoginAndTempCode() {
            eventListener?.onEvent(MemberCenterRequestEvent.RequestMemberLoginAndTempCode)
        }

        override fun requestPetMemberLoginAndTempCode() {
            eventListener?.onEvent(MemberCenterRequestEvent.RequestPetMemberLoginAndTempCode)
        }

        override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
            eventListener?.onEvent(
                MemberCenterRequestEvent.SaveToPhotos(
                    fileName,
                    mimeType,
                    fileUrl
                )
            )
        }
    }

    var eventListener: IMemberCenterEventListener? = null

    init {
        // This listener is the only source of attach state for the helper and is registered once
        // for the itemView's lifetime.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lifecycleHelper.setAttachToWindow(true)
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleHelper.setAttachToWindow(false)
            }
        })
    }

    /**
     * Partial rebind: payloads are applied in list order, types not matched below are ignored, and
     * the page is not reloaded.
     */
    override fun onBind(payloads: MutableList<Any>) {
        payloads.forEach { payload ->
            when (payload) {
                is PLTempCode -> {
                    naviView.setTempCode(payload.code)
                }
                is PLPetTempCode -> {
                    naviView.setPetTempCode(payload.code)
                }
                is PLMemberNotLogin -> {
                    naviView.setMemberNotLogin()
                }
                is PLSavePhotoResult -> {
                    naviView.setSavePhotosResult(payload.isSuccess)
                }
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        data?.apply {
            // Only data of type 127 sets webBean; the cast throws if such an item carries another
            // bean class.
            if (127 == adapterDataType) {
                webBean = bean as MemberCenterNaviWebBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Clearing the view and detaching the callback keep a recycled view from showing old
        // content or reporting to the listener after unbind.
        naviView.clear()
        naviView.requestCallback = null

        webBean = null
    }

    override fun onBind() {
        if (null != webBean) {
            // The callback is attached before load so requests raised while loading reach
            // eventListener.
            naviView.requestCallback = requestCallback

            naviView.load(webBean!!.naviWeb)
        }
    }

    companion object {
        /**
         * Inflated with attachToRoot false so the RecyclerView attaches the row itself; the given
         * lifecycle drives this holder's NaviView.
         */
        fun create(parent: ViewGroup, lifecycle: Lifecycle): MemberCenterNaviWebViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_member_center_navi_web, parent, false)

            return MemberCenterNaviWebViewHolder(view, lifecycle)
        }
    }
}
