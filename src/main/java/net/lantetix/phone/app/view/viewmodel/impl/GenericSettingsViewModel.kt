/*
 * Backs the generic settings screen: it rebuilds the whole list of setting rows on demand, loads
 * and caches push channels, logs the member out, clears Glide's disk cache and counts taps on the
 * hidden develop entry. Results reach the view only through the LiveData fields, set on the main
 * thread from coroutines in viewModelScope or from Rx callbacks after async(). refreshSettings
 * reads the tap counter, the login state and the preferences each time it runs, so any change to
 * them shows only after the next refresh. pushChannels is replaced by handleGetPushChannels, and
 * updatePushChannelSettings then changes each channel's enabled flag in place.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.bean.SettingItemBean
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.toPushChannels
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.model.repository.models.INotificationModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel.PushChannelState
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.SettingsHelper
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Collaborators come from Koin; the repositories and models get this view model as a parameter,
 * and notificationModel also gets the NotificationManagerCompat passed to the constructor.
 */
class GenericSettingsViewModel(
    notificationManagerCompat: NotificationManagerCompat
) : ViewModel(), IGenericSettingsViewModel, KoinComponent {
    
    companion object {
        
        private const val CHANNEL_NAME_SEPARATOR = "、"
        /**
         * Taps on the develop entry needed to reveal the develop section; onResume and
         * resetDevelopTappedCount start the countdown from this value.
         */
        val DEVELOP_ENTRY_TAPPED_TIMES = 15
    }
    
    val logTag: String = GenericSettingsViewModel::class.java.simpleName
    
    // Remaining taps before the develop options are shown
    private var developEntryTappedCount = 0
    
    private val preference: IEtPreference by inject()
    private val appData: IEtAppData by inject()
    private val memberService: IEtMemberX by inject()
    internal val stringRes: IEtStringRes by inject()
    
    private val memberXRepository: IMemberXRepository by inject {
        parametersOf(this)
    }
    
    private val bookmarkRepository: IBookmarkRepository by inject {
        parametersOf(this)
    }
    
    internal val pushApiModel: IPushApiModel by inject {
        parametersOf(this)
    }
    
    private val notificationModel: INotificationModel by inject {
        parametersOf(this, notificationManagerCompat)
    }
    
    /**
     * Request tag made from a fixed prefix and this instance's hashCode and passed to every push
     * channel request this instance makes.
     */
    val reqTagPushChannels: String = EtStringUtils.appendTags("get_push_channels", hashCode())
    
    /**
     * The app's default notification channel (as GenericSettingsFragment checks it), read on first
     * use.
     */
    private val pushChannelId: String by lazy {
        // The Context comes from Koin rather than from the view.
        get<Context>().getString(R.string.notification_channel_id_default)
    }
    
    /**
     * Set only by handleGetPushChannels, and only with a non-empty sorted list; elements are
     * changed in place when the saved switches are applied.
     */
    override var pushChannels: List<PushChannelBean> = listOf()
        private set
    
    override val pushChannelState = SingleLiveData<PushChannelState>()
    override val enabledPushChannelNames = SingleLiveData<String>()
    override val isLoading = SingleLiveData<Boolean>()
    override val settingList = SingleLiveData<List<SettingItemBean>>()
    override val updatePushSettings = SingleCallLiveData()
    override val clearGlideCacheFinished = SingleCallLiveData()
    
    private var memberDisposable: Disposable? = null
    
    /**
     * Glide requires clearDiskCache to run off the main thread, so it runs on Dispatchers.IO; the
     * finish signal is sent back on viewModelScope's main dispatcher after the clear returns.
     */
    override fun clearGlideCache(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                Glide.get(context).clearDiskCache()
            }
            clearGlideCacheFinished.call()
        }
    }
    
    /**
     * Does nothing when no member is logged in. The loading flag is set on subscribe; doFinally
     * runs on success and on error, rebuilding the list so the logout and member deletion rows go
     * away before loading is cleared. The local bookmark delete runs beside it and its
     * subscription is not kept, so onCleared cannot cancel it.
     */
    override fun logout() {
        if (memberService.isLogin) {
            memberDisposable = memberXRepository.logout()
                .async()
                .doOnSubscribe { isLoading.value = true }
                .doFinally {
                    refreshSettings()
                    isLoading.value = false
                }
                .subscribe()
            bookmarkRepository.deleteAllLocalData()
                .async()
                .subscribe()
        }
    }
    
    /**
     * Only the logout subscription is disposed; the coroutines end with viewModelScope.
     */
    override fun onCleared() {
        memberDisposable?.dispose()
    }
    
    /**
     * Sends the view the current settings of the default notification channel paired with the row
     * that was tapped.
     */
    override fun onPushSwitchClick(clickedPosition: Int) {
        pushChannelState.value = PushChannelState(
            notificationModel.getChannelSettings(pushChannelId),
            clickedPosition
        )
    }
    
    /**
     * If the china filter developer preference is on, the counter is set to 0 so the develop
     * section stays visible; otherwise the tap countdown restarts at 15. The list is rebuilt after
     * either case.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (preference.develop().devContentChinaFilter) {
            developEntryTappedCount = 0
        } else {
            resetDevelopTappedCount()
        }
        refreshSettings()
    }
    
    /**
     * The chained calls fix the order of rows on screen, from the member row at the top to the
     * footer. A new list is built on every call, never patched.
     */
    override fun refreshSettings() {
        val list: MutableList<SettingItemBean> = mutableListOf()
        list.addAvatar()
                .addPushSettings()
                .addAppSettings()
                .addMemberSettings()
                .addPlayerSettings()
                .addAboutEtNews()
                .addDevelopOptions()
                .addDebugInfos()
                .addLastGroupSettings()
                .addFooter()
        
        settingList.value = list
        // After the list is published, the notification model re-reads the default channel and
        // updatePushSettings tells the view to update the push rows.
        notificationModel.refreshSettings(pushChannelId)
        updatePushSettings.call()
    }
    
    /**
     * Any error in the flow becomes an empty list, which handleGetPushChannels treats as a cue to
     * fall back to the cached channels.
     */
    override fun requestPushChannels() {
        viewModelScope.launch {
            pushApiModel.getPushChannelsFlow(reqTagPushChannels)
                .catch { emit(emptyList()) }
                .collect { handleGetPushChannels(it) }
        }
    }
    
    override fun resetShowcases() {
        preference.showcase().editor.clear()
    }
    
    /**
     * A tap (show = true) lowers the counter and refreshes only when it reaches exactly 0: from
     * 15, the 15th tap shows the section, and later taps take it below 0 without refreshing.
     * Hiding turns the filter preference off and refreshes only if the section was showing. The
     * counter is reset before that refresh, so the rebuilt list leaves the section out.
     */
    override fun setDevelopOptions(show: Boolean) {
        val needRefresh: Boolean
        if (show) {
            --developEntryTappedCount
            needRefresh = developEntryTappedCount == 0
        } else {
            preference.develop().devContentChinaFilter = false
            needRefresh = developEntryTappedCount <= 0
            resetDevelopTappedCount()
        }
        if (needRefresh) {
            refreshSettings()
        }
    }
    
    /**
     * A non-empty server list is saved as JSON for later fallback, with an empty string stored if
     * serialization gives null. An empty list is replaced by the cached one. If both are empty,
     * pushChannels and the enabled names keep their previous values.
     */
    fun handleGetPushChannels(channelList: List<GetPushChannelRespVo.PushChannel>) {
        var channels = channelList
        if (channels.isEmpty()) {
            channels = getCachedChannels() ?: listOf()
        } else {
            preference.push().pushChannelInfo = EtGsonUtils.toJson(channels) ?: ""
        }
        if (channels.isNotEmpty()) {
            pushChannels = channels.toPushChannels().sorted()
            updatePushChannelSettings()
        }
    }
    
    /**
     * Returns whatever EtGsonUtils parses from the stored JSON, which may be null; the caller maps
     * null to an empty list.
     */
    private fun getCachedChannels(): List<GetPushChannelRespVo.PushChannel>? {
        val pushChannelInfo = preference.push().pushChannelInfo
        val type: Type = object : TypeToken<List<GetPushChannelRespVo.PushChannel>>() {}.type
        return EtGsonUtils.fromJson(pushChannelInfo, type)
    }
    
    /**
     * The stored switches are a JSON list of ints matched to channels by index, where 1 means
     * enabled; a missing or unparsable value gives an empty list.
     */
    private fun getNotificationChannelSettings(): List<Int> {
        val pushChannelSwitch = preference.push().pushChannelSwitch
        val type: Type = object : TypeToken<List<Int>>() {}.type
        val list: List<Int>? = EtGsonUtils.fromJson(pushChannelSwitch, type)
        return list ?: listOf()
    }
    
    /**
     * Titles of the enabled channels joined with the separator; the result is an empty string when
     * none are enabled.
     */
    private fun getPushChannelNames(): String {
        return pushChannels
                .filter { it.isEnabled }
                .joinToString(CHANNEL_NAME_SEPARATOR) { it.title }
    }
    
    private fun updatePushChannelSettings() {
        val notificationChannelSettings = getNotificationChannelSettings()
        // Loops only to the shorter of the two lists: with 5 channels and 3 saved switches,
        // channels 0 to 2 are set and channels 3 and 4 keep their current flag.
        for (i in 0 until minOf(pushChannels.size, notificationChannelSettings.size)) {
            pushChannels[i].isEnabled = 1 == notificationChannelSettings[i]
        }
        enabledPushChannelNames.value = getPushChannelNames()
    }
    
    /**
     * Both the app-level support check and the premium preference must hold.
     */
    private fun canShowNoAdSetting(): Boolean {
        return EtAppController.isNoAdSettingSupported() && preference.premium().displayNoAdSetting
    }
    
    private fun resetDevelopTappedCount() {
        developEntryTappedCount = DEVELOP_ENTRY_TAPPED_TIMES
    }
    
    private fun MutableList<SettingItemBean>.addAppSettings(): MutableList<SettingItemBean> {
        return this.apply {
            add(SettingsHelper.createSeparatorItem(R.string.generic_settings_app_setup))
            add(SettingsHelper.createNewsLayoutItem())
            add(SettingsHelper.createFontSizeItem())
            add(SettingsHelper.createRestrictedTipItem())
        }
    }
    
    /**
     * Each contact and tutorial row below is added only when its value in the app's API list is
     * not blank, so rows come and go with the server configuration.
     */
    private fun MutableList<SettingItemBean>.addAboutEtNews(): MutableList<SettingItemBean> {
        return this.apply {
            add(SettingsHelper.createSeparatorItem(R.string.generic_settings_about))
            add(SettingsHelper.createAppVersionItem())
            // 瀏覽器版本
            add(SettingsHelper.createChromeVersionItem())
            // 電話
            if (!appData.apiList.constEtExposeTel.isBlank()) add(SettingsHelper.createSimpleItem(R.string.generic_settings_expose_call))
            // 信箱
            if (!appData.apiList.constEtExposeEmail.isBlank()) add(SettingsHelper.createSimpleItem(R.string.generic_settings_expose_mail))
            //功能教學
            if (EtAppController.isFeatureTutorialSupported() && !appData.apiList.rsTutorial.isBlank()) add(SettingsHelper.createFeatureTutorialItem())
            // 找我們
            if (!appData.apiList.constCustomerServiceEmail.isBlank()) add(SettingsHelper.createSimpleItem(R.string.generic_settings_contact_us))
            // 粉絲團
            if (!appData.apiList.constFbFansId.isBlank()) add(SettingsHelper.createSimpleItem(R.string.generic_settings_fans))
        }
    }
    
    private fun MutableList<SettingItemBean>.addAvatar(): MutableList<SettingItemBean> {
        return this.apply { add(SettingsHelper.createMemberItem()) }
    }
    
    private fun MutableList<SettingItemBean>.addDebugInfos(): MutableList<SettingItemBean> {
        return this
    }
    
    private fun MutableList<SettingItemBean>.addDevelopOptions(): MutableList<SettingItemBean> {
        return this.apply {
            // Shown whenever the countdown is at or below 0, which covers both a finished tap
            // sequence and the filter preference being on at resume.
            if (developEntryTappedCount <= 0) {
                add(SettingsHelper.createSeparatorItem(R.string.generic_settings_develop))
                // The china filter switch is left out when CountryCodeUtils reports CN as the
                // default country, leaving only the section header.
                if (!CountryCodeUtils.isDefaultCN()) {
                    add(SettingsHelper.createChinaFilterItem())
                }
            }
        }
    }
    
    private fun MutableList<SettingItemBean>.addFooter(): MutableList<SettingItemBean> {
        return this.apply { add(SettingsHelper.createFooterItem()) }
    }
    
    private fun MutableList<SettingItemBean>.addLastGroupSettings(): MutableList<SettingItemBean> {
        return this.apply {
            add(SettingsHelper.createSeparatorItem(R.string.generic_settings_separator))
            add(SettingsHelper.createSimpleItem(R.string.generic_settings_clear_cache))
            // Member deletion and logout rows appear only for a logged-in member, so the refresh
            // done after logout removes them.
            if (memberService.isLogin) {
                add(SettingsHelper.createSimpleItem(R.string.generic_settings_request_del_member))
                add(SettingsHelper.createSimpleItem(R.string.generic_settings_logout))
            }
        }
    }
    
    private fun MutableList<SettingItemBean>.addMemberSettings(): MutableList<SettingItemBean> {
        return this.apply {
            add(SettingsHelper.createSeparatorItem(R.string.generic_settings_member_settings))
            // 廣告
            if (canShowNoAdSetting()) add(SettingsHelper.createNoAdItem())
            add(SettingsHelper.createServiceTermItem())
            add(SettingsHelper.createPrivacyPolicyItem())
        }
    }
    
    private fun MutableList<SettingItemBean>.addPlayerSettings(): MutableList<SettingItemBean> {
        return this.apply {
            add(SettingsHelper.createSeparatorItem(R.string.generic_settings_group_intelligent_function))
            add(SettingsHelper.createMobileLoadingItem())
        }
    }
    
    private fun MutableList<SettingItemBean>.addPushSettings(): MutableList<SettingItemBean> {
        return this.apply {
            add(SettingsHelper.createSeparatorItem(R.string.generic_settings_push_setup))
            add(SettingsHelper.createPushNotificationItem())
            // The pet push row depends on an app-level feature check.
            if (EtAppController.isEtPetsSupported()) add(SettingsHelper.createPetPushItem())
            addPushSystemSettings()
        }
    }
    
    /**
     * When EtEnvironment.isAtLeastVersionO holds, one item that opens the system notification
     * settings replaces the separate sound, vibration and light items.
     */
    private fun MutableList<SettingItemBean>.addPushSystemSettings() {
        when {
            EtEnvironment.isAtLeastVersionO -> add(SettingsHelper.createNotificationSystemSettingItem())
            else -> {
                add(SettingsHelper.createNotificationSoundItem())
                add(SettingsHelper.createNotificationVibrationItem())
                add(SettingsHelper.createNotificationLightItem())
            }
        }
    }
}
