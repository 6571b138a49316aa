/*
 * One-argument callback on EventLivePlayerBodyFragment: mode 0 expects an NEInfoBean and handles
 * event info, and other modes expect Unit and handle a login request.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.NEInfoBean

internal class EventLiveCallback(val fragment: EventLivePlayerBodyFragment, val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(bean: Any?) {
        when (mode) {
            0 -> {
                // The cast only checks the type, and a wrong argument throws ClassCastException
                // before handleEventInfo runs.
                bean as NEInfoBean
                fragment.handleEventInfo()
            }
            else -> {
                bean as Unit
                fragment.handleRequestLogin()
            }
        }
    }
}
