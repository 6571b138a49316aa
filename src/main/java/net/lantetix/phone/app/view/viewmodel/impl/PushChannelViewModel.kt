/*
 * Loads the push-channel list for display and writes the user's on/off choices back through a
 * registrar. getPushChannels either fetches channels through pushApiModel or reuses a list it is
 * given. It falls back to a JSON cache in prefs when the fetch returns nothing and pairs each
 * channel with a stored 0/1 switch. The result is posted to channelListResult with a separator at
 * the top, while isLoading tracks the fetch. registerPushChannels reads the same switch list,
 * overwrites it from the displayed beans in the same order, and hands it to the registrar.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.toPushChannel
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar
import net.lantetix.phone.app.view.viewmodel.IPushChannelViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 主控制[IPushChannelViewModel]
 */
class PushChannelViewModel :
    ViewModel(),
    KoinComponent,
    IPushChannelViewModel {

    internal val tag = "PushChannelViewModel"
    /**
     * Resolved lazily by Koin on first use and given this ViewModel's viewModelScope as its
     * construction parameter.
     */
    internal val pushApiModel: IPushApiModel by inject { parametersOf(viewModelScope) }
    private val prefs: IEtPreference.IPushPref by lazy { get<IEtPreference.IPushPref>() }

    /**
     * 獲取Loading狀態
     */
    private val loadingState = MutableLiveData<Boolean>()

    private val _channelListResult = MutableLiveData<IPushChannelViewModel.ChannelListResult>()

    /**
     * A null result means there is no usable cache; getPushChannels treats null like an empty
     * cache.
     */
    private fun getCachedChannels(): List<GetPushChannelRespVo.PushChannel>? =
        EtGsonUtils.fromJson<List<GetPushChannelRespVo.PushChannel>>(
            prefs.pushChannelInfo,
            object : TypeToken<List<GetPushChannelRespVo.PushChannel>>() {}.type
        )

    /**
     * Called only after a non-empty fetch, so an empty server answer never overwrites a previous
     * cache.
     */
    private fun saveChannelsToPrefence(channels: List<GetPushChannelRespVo.PushChannel>) {
        // If serialization yields null, the stored cache is left unchanged.
        EtGsonUtils.toJson(channels)?.let { text ->
            prefs.pushChannelInfo = text
        }
    }

    /**
     * Works on a copy, so the caller's list is not modified.
     */
    internal fun postChannelList(channelList: List<PushChannelBean>) {
        val list = channelList.toMutableList()
        // The separator bean is a marker that registerPushChannels filters out, so it never takes
        // a switch slot.
        val separator = PushChannelBean(0L, "").apply {
            isSeparator = true
        }
        list.add(0, separator)
        channelListResult.value = IPushChannelViewModel.ChannelListResult.Success(list)
    }

    /**
     * 獲取 Push channel Settings.
     *
     * @return List<Int>
     */
    fun getNotificationChannelSettings() = EtGsonUtils.fromJson<ArrayList<Int>>(
        prefs.pushChannelSwitch,
        object : TypeToken<ArrayList<Int>>() {}.type
    ) ?: emptyList()

    /**
     * A null or empty argument triggers a fetch; otherwise the given beans are posted directly,
     * with no fetch or loading state.
     */
    override fun getPushChannels(channels: List<PushChannelBean>?) {
        if (channels.isNullOrEmpty()) {
            viewModelScope.launch {
                // Only the upstream API flow runs on IO; onStart, map, catch and collect run in
                // viewModelScope's main-thread context, so LiveData can be set with value.
                pushApiModel.getPushChannelsFlow("get_push_channels")
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        isLoading.value = true
                    }
                    .onCompletion {
                        // onCompletion also runs when the flow fails, so loading is cleared on the
                        // error path too.
                        isLoading.value = false
                    }
                    .map { value ->
                        // 沒有取得頻道時改用快取
                        val newValue = if (value.isEmpty()) {
                            (getCachedChannels() ?: emptyList()).also {
                                if (it.isEmpty()) {
                                    // Throwing here routes an empty fetch plus an empty cache to
                                    // catch, which posts Error instead of a list.
                                    throw Exception("channel is empty")
                                }
                            }
                        } else {
                            saveChannelsToPrefence(value)
                            value
                        }
                        // Channel i in sorted order takes switch i, where 1 means enabled, as
                        // registerPushChannels writes them back; only the first
                        // min(switches, channels) channels are kept, so 5 channels and 3 stored
                        // switches give 3 items.
                        val binarySettings = getNotificationChannelSettings()
                        // take runs before sorted, so the kept channels are the first ones in
                        // fetched order, and only those are then sorted. For example, switches
                        // [1,0] and channels C,A,B keep C and A. After sorting (say A,C), A gets
                        // switch 1 and C gets 0.
                        newValue
                            .take(binarySettings.size.coerceAtMost(newValue.size))
                            .map { it.toPushChannel() }
                            .sorted()
                            .onEachIndexed { index, channel ->
                                channel.isEnabled = 1 == binarySettings[index]
                            }
                    }
                    .catch {
                        // Any failure in fetch, cache fallback or mapping ends here, and nothing
                        // is posted to the list.
                        channelListResult.value = IPushChannelViewModel.ChannelListResult.Error
                    }
                    .collect {
                        postChannelList(it)
                    }
            }
        } else {
            postChannelList(channels)
        }
    }

    override val isLoading: MutableLiveData<Boolean>
        get() = loadingState

    override fun registerPushChannels(
        cmRegistrar: ICMRegistrar,
        binaryOffSettings: List<PushChannelBean>?
    ) {
        // A null or empty argument does nothing.
        if (binaryOffSettings?.isNotEmpty() == true) {
            val binarySettings = getNotificationChannelSettings().toMutableList()
            // With no stored switches there is nothing to overwrite, and the registrar is not
            // called.
            if (binarySettings.isEmpty()) {
                EtLog.e(tag, "[registerPushChannels] binarySettings is empty")
                return
            }
            binaryOffSettings
                .filter { !it.isSeparator } // 排除 Separator
                .run {
                    // Only as many channels as there are stored switches are written. Slots beyond
                    // the list keep their old values: stored [1,1,0,1] with displayed enabled
                    // states false,true,true becomes [0,1,1,1].
                    take(size.coerceAtMost(binarySettings.size))
                }
                .mapIndexed { index, channel ->
                    binarySettings[index] = if (channel.isEnabled) 1 else 0
                }
            StringBuilder("[registerPushChannels] settings:").append(binarySettings)
            // The whole list is sent, including slots not covered by the displayed channels.
            cmRegistrar.registerNewsPushChannels("test_push_settings", binarySettings)
        }
    }

    override val channelListResult: MutableLiveData<IPushChannelViewModel.ChannelListResult>
        get() = _channelListResult
}
