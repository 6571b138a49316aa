/*
 * Binds one item's text to a click, so the controller's listener, if one is set, receives that
 * text.
 */
package net.lantetix.phone.app.view.activity

class VoiceNewsItemClickAction(
    private val controller: VoiceNewsAlarmActivity.VoiceNewsAlarmController,
    private val text: String
) : () -> Unit {

    override fun invoke() {
        controller.itemClickListener?.invoke(text)
    }
}
