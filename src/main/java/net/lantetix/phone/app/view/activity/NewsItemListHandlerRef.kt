/*
 * A function object that passes each VoiceState, including null, to the activity's
 * handleNewsItemList.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.viewmodel.VoiceState

class NewsItemListHandlerRef(private val activity: VoiceNewsListActivity) : (VoiceState?) -> Unit {
    override fun invoke(holder: VoiceState?) = activity.handleNewsItemList(holder)
}
