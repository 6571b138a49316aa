/*
 * Contract for a voice news alarm view model that publishes alarms as a list of strings.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IVoiceNewsAlarmViewModel {
    val alarmList: LiveData<List<String>>

    fun addAlarm()
    fun deleteAlarm()
    fun updateAlarm()
    fun requestAlarmList()
}
