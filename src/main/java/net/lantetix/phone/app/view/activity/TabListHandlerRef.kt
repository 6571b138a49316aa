/*
 * A function object that passes each VoiceState, including null, on to the activity's
 * handleTabList.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.viewmodel.VoiceState

class TabListHandlerRef(private val activity: VoiceNewsListActivity) : (VoiceState?) -> Unit {
    override fun invoke(holder: VoiceState?) = activity.handleTabList(holder)
}
