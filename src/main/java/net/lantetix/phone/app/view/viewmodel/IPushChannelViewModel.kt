/*
 * Declares the push channel view model contract. Fetching or registering channels reports through
 * one ChannelListResult stream, which is either a Success with the list or an Error.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar

interface IPushChannelViewModel : ILoadingViewModel {
    val channelListResult: LiveData<ChannelListResult>

    /**
     * Takes an ICMRegistrar and a settings list that may be null.
     */
    fun registerPushChannels(cmRegistrar: ICMRegistrar, settings: List<PushChannelBean>?)
    fun getPushChannels(list: List<PushChannelBean>?)

    /**
     * Error is a singleton object with no detail attached.
     */
    sealed class ChannelListResult {
        data class Success(val list: List<PushChannelBean>) : ChannelListResult()
        object Error : ChannelListResult()
    }
}
