/*
 * Each call to requestAlarmList publishes a fixed list of three alarm time strings to alarmList
 * and replaces any earlier value. The list is built in code, not loaded.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsAlarmViewModel

class VoiceNewsAlarmViewModel : ViewModel(), IVoiceNewsAlarmViewModel {

    override val alarmList = MutableLiveData<List<String>>()

    override fun requestAlarmList() {
        alarmList.value = listOf("上午 08:00", "上午 08:00", "上午 09:00")
    }

    override fun addAlarm() {
        TODO("Not yet implemented")
    }

    override fun updateAlarm() {
        TODO("Not yet implemented")
    }

    override fun deleteAlarm() {
        TODO("Not yet implemented")
    }
}
