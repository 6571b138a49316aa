/*
 * Declares the general settings view model, which is also a DefaultLifecycleObserver so it can
 * react to lifecycle callbacks. It streams the settings list, enabled push channel names, push
 * channel state, loading and completion events, and offers logout, cache clearing, push channel
 * and showcase reset actions.
 */
package net.lantetix.phone.app.view.viewmodel

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NotificationChannelBean
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.bean.SettingItemBean

/**
 *  通用設定
 */
interface IGenericSettingsViewModel : DefaultLifecycleObserver {

    val settingList: LiveData<List<SettingItemBean>>
    val enabledPushChannelNames: LiveData<String>
    val pushChannelState: LiveData<PushChannelState>
    val updatePushSettings: LiveData<Unit>
    val clearGlideCacheFinished: LiveData<Unit>
    val isLoading: LiveData<Boolean>

    fun logout()

    /**
     * 會重新整理清單
     */
    fun refreshSettings()

    /**
     * Needs a Context, unlike the other actions, to reach the image cache.
     */
    fun clearGlideCache(context: Context)

    /**
     * A plain list, not LiveData, read on demand after requestPushChannels.
     */
    val pushChannels: List<PushChannelBean>
    fun requestPushChannels()
    /**
     * Takes a row index, which comes back in PushChannelState.clickedPosition.
     */
    fun onPushSwitchClick(clickedPosition: Int)

    /**
     * 清除看過的教學
     */
    fun resetShowcases()

    fun setDevelopOptions(show: Boolean)

    /**
     * Pairs the possibly null channel with the clicked index, so an observer can update that row.
     */
    data class PushChannelState(
        val notificationChannel: NotificationChannelBean?,
        val clickedPosition: Int
    )
}
