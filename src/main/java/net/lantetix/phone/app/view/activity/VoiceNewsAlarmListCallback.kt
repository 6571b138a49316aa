/*
 * Pushes a new alarm list into the activity's controller, and a null list throws
 * NullPointerException.
 */
package net.lantetix.phone.app.view.activity

class VoiceNewsAlarmListCallback(
    private val activity: VoiceNewsAlarmActivity
) : (List<String>?) -> Unit {

    override fun invoke(newList: List<String>?) {
        activity.controller.dataList = newList!!
    }
}
