/*
 * Builds the rows of a settings list as SettingItemBean objects, one factory method per row. Most
 * rows start from createSimpleItem, which gives a content row with a title, and then add a
 * subtitle, a next-page arrow, a PUSH group tag or a switch tied to a preference key. Separator
 * rows come from createSeparatorItem, and the member row is built directly from a fresh
 * SettingItemRespVo. Switch rows take their editor from one of the preference groups: develop,
 * app, premium or push. The member, preference and string services come from Koin, so they can
 * only be reached after Koin has been started.
 */
package net.lantetix.phone.helper

import android.os.Build
import androidx.annotation.StringRes
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SettingItemBean
import net.lantetix.phone.app.model.data.responsevo.SettingItemRespVo
import net.lantetix.phone.app.model.data.responsevo.toSettingItem
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A single shared object, so every caller uses the same lazily resolved services.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused", "TestOnly")
object SettingsHelper : KoinComponent {

    /**
     * Koin resolves these on the first read of value, not when the object loads. Any factory that
     * reads one before Koin is started will fail at that call.
     */
    private val memberX: Lazy<IEtMemberX> = inject()
    private val preference: Lazy<IEtPreference> = inject()
    private val stringRes: Lazy<IEtStringRes> = inject()

    /**
     * get SharedPreference Wrapper
     */
    fun getPreference(): IEtPreference {
        // Every switch row calls this, so all of them share the same injected preference wrapper.
        return preference.value
    }

    // <editor-fold desc="generic items">
    fun createAndroidApiLevelItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_show_android_api_level)
        // SDK_INT is an Int and is turned into text with a template, e.g. API 33 becomes the
        // subtitle "33".
        item.subtitle = "${Build.VERSION.SDK_INT}"
        return item
    }

    fun createApiListItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_api_list)
                .apply { hasNextPage = true }
    }

    fun createApiLogItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_api_detail_log)
                .apply {
                    // Binds the switch to the develop preference group under this key; false is
                    // passed as its default.
                    setSwitchPref(
                            editor = getPreference().develop().editor,
                            key = "key_enable_api_detail_log",
                            defValue = false)
                }
    }

    fun createAppVersionCodeItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_app_version_code)
        // This subtitle is a fixed literal, not read from BuildConfig. The same code, 4020100,
        // also appears in the combined version row.
        item.subtitle = "4020100"
        return item
    }

    fun createAppVersionItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_system_info)
        // Joins the version name and code in the form name(code), so this string must match the
        // separate name and code rows.
        item.subtitle = "4.2.1(4020100)"
        return item
    }

    fun createAppVersionNameItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_app_version_name)
        item.subtitle = "4.2.1"
        return item
    }

    fun createBuildVariantItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_build_variants)
        item.subtitle = "etstar-online-release"
        return item
    }

    fun createChinaFilterItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_china_filter).apply {
            // Content filter switch, stored in the develop group with false as its default.
            setSwitchPref(
                    editor = getPreference().develop().editor,
                    key = "content_china_filter",
                    defValue = false)
        }
    }


    fun createChromeVersionItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_chrome_version)
        // Read when the row is built, so the subtitle is a snapshot; a version stored later only
        // shows once the row is built again.
        val chromeVersion = getPreference().app().chromeVersion
        // An empty stored version means none has been recorded, so a localized "not yet detected"
        // text is shown instead.
        item.subtitle = if (chromeVersion == "") {
            stringRes.value.toString(R.string.generic_settings_chrome_version_not_yet_detected)
        } else {
            chromeVersion
        }
        return item
    }

    fun createDevDisableAdItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_disable_app_ads)
                .apply {
                    setSwitchPref(
                            editor = getPreference().develop().editor,
                            key = "disable_app_ads",
                            defValue = false)
                }
    }

    fun createDeviceAbiItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_show_cpu)
        // CPU_ABI is a platform Java field, so the elvis turns a null into an empty subtitle
        // rather than a null one.
        item.subtitle = Build.CPU_ABI ?: ""
        return item
    }

    fun createFeatureTutorialItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_feature_tutorials)
                .apply {
                    hasNextPage = true
                }
    }

    fun createFontSizeItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_font_size)
                .apply {
                    hasNextPage = true
                }
    }

    fun createFooterItem(): SettingItemBean {
        // The footer is a separator row, not a content row, so the adapter draws it with the
        // separator layout.
        return createSeparatorItem(R.string.generic_settings_footer)
    }

    fun createGoogleAdItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_google_ads)
                .apply {
                    // One of the switches passed true as its default, unlike the other develop
                    // switches.
                    setSwitchPref(
                            editor = getPreference().develop().editor,
                            key = "enable_google_ads",
                            defValue = true)
                }
    }

    fun createJdevItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_use_jdev_data)
                .apply {
                    setSwitchPref(
                            editor = getPreference().develop().editor,
                            key = "enable_jdev_apilist",
                            defValue = false)
                }
    }

    fun createLauncherLogItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_launcher_log)
                .apply {
                    setSwitchPref(
                            editor = getPreference().develop().editor,
                            key = "key_launcher_log",
                            defValue = false)
                }
    }

    // </editor-fold>

    // <editor-fold desc="member items">
    fun createMemberItem(): SettingItemBean {
        // Does not use createSimpleItem, so itemType, titleResId and groupType are all set here
        // explicitly.
        return SettingItemRespVo().toSettingItem()
                .apply {
                    itemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_MEMBER.ordinal
                    titleResId = R.string.generic_settings_member_profile
                    groupType = SettingItemBean.GroupType.MEMBER
                    // Login state and member info are read once, so a login or logout after this
                    // call is not reflected until the row is rebuilt.
                    isLogin = memberX.value.isLogin
                    val memberInfo = memberX.value.memberInfo
                    // A null memberInfo, e.g. when logged out, leaves both the avatar URL and the
                    // nickname as empty strings.
                    avatarUrl = memberInfo?.pictureUrl ?: ""
                    nickname =
                            memberInfo?.let {
                                // The display nickname is worked out from the raw nickname
                                // together with the userId rather than used as is.
                                EtPointUtils.getDisplayMemberNickname(
                                        oriNickname = it.nickname,
                                        userId = it.userId)
                            } ?: ""
                    hasNextPage = true
                }
    }
    // </editor-fold>

    // <editor-fold desc="content items">
    fun createMobileLoadingItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_mobile_loading)
                .apply {
                    // Stored in the app preference group, not the develop group used by the
                    // developer switches.
                    setSwitchPref(
                            editor = getPreference().app().editor,
                            key = "content_mobile_loading",
                            defValue = false)
                }
    }

    fun createNewsLayoutItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_news_layout)
                .apply {
                    hasNextPage = true
                }
    }

    fun createNoAdItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_no_ad)
                .apply {
                    // Stored in the premium preference group, with false as its default.
                    setSwitchPref(
                            editor = getPreference().premium().editor,
                            key = "key_enable_no_ad",
                            defValue = false)
                }
    }

    // </editor-fold>

    // <editor-fold desc="notification items">
    fun createNotificationLightItem(): SettingItemBean {
        // The push editor is fetched before apply. Each notification switch passes true as its
        // default and is tagged with the PUSH group.
        val editor = getPreference().push().editor
        return createSimpleItem(R.string.generic_settings_push_light)
                .apply {
                    // Positional arguments in the order editor, key, default.
                    setSwitchPref(editor, "key_push_light", true)
                    groupType = SettingItemBean.GroupType.PUSH
                }
    }

    fun createNotificationSoundItem(): SettingItemBean {
        val editor = getPreference().push().editor
        return createSimpleItem(R.string.generic_settings_push_sound)
                .apply {
                    setSwitchPref(editor, "key_push_sound", true)
                    groupType = SettingItemBean.GroupType.PUSH
                }
    }

    fun createNotificationSystemSettingItem(): SettingItemBean {
        // Has no switch, subtitle or next-page flag, so it is a plain tappable title row.
        return createSimpleItem(R.string.generic_settings_push_sys_setting)
    }

    fun createNotificationVibrationItem(): SettingItemBean {
        val editor = getPreference().push().editor
        return createSimpleItem(R.string.generic_settings_push_vibration)
                .apply {
                    setSwitchPref(editor, "key_push_vibration", true)
                    groupType = SettingItemBean.GroupType.PUSH
                }
    }

    fun createPetPushItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_pet_push_notification)
                .apply {
                    // Pet notifications share the push group editor with the other push switches,
                    // under their own key.
                    setSwitchPref(
                            editor = getPreference().push().editor,
                            key = "key_ui_pet_push_notification",
                            defValue = true)
                    groupType = SettingItemBean.GroupType.PUSH
                }
    }

    fun createPrivacyPolicyItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_privacy_policy)
                .apply {
                    hasNextPage = true
                }
    }

    fun createPushChannelItem(pushChannelNames: String): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_push_channels)
                .apply {
                    // The subtitle is whatever text the caller passes, e.g. a list of channel
                    // names it has already joined.
                    subtitle = pushChannelNames
                    groupType = SettingItemBean.GroupType.PUSH
                    hasNextPage = true
                }
    }

    fun createPushNotificationItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_push_notification)
                .apply {
                    setSwitchPref(
                            editor = getPreference().push().editor,
                            key = "key_ui_push_notification",
                            defValue = true)
                    groupType = SettingItemBean.GroupType.PUSH
                }
    }

    fun createRestrictedTipItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_restricted_tip)
                .apply {
                    // Stored in the app group; this switch passes true as its default, unlike the
                    // mobile loading switch.
                    setSwitchPref(
                            editor = getPreference().app().editor,
                            key = "content_rating_remind",
                            defValue = true)
                }
    }

    fun createSeparatorItem(@StringRes titleResId: Int): SettingItemBean {
        return SettingItemRespVo().toSettingItem().apply {
            // itemType holds the enum ordinal as an Int, so reordering ITEM_TYPE changes the value
            // the adapter receives.
            itemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal
            // this. is required because the parameter hides the property inside apply. Without it
            // the line would assign to the read-only parameter and not compile.
            this.titleResId = titleResId
        }
    }

    // </editor-fold>

    // <editor-fold desc="QA items">
    fun createServerVersionCodeItem(): SettingItemBean {
        val item = createSimpleItem(R.string.generic_settings_show_server_version_code)
        // Unlike the fixed app version rows, this value comes from BuildConfig.APP_VERSION_CODE.
        item.subtitle = "${BuildConfig.APP_VERSION_CODE}"
        return item
    }

    fun createServiceTermItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_service_terms)
                .apply {
                    hasNextPage = true
                }
    }

    /**
     * A developer switch with false passed as its default.
     */
    fun createShow3rdPartyAdWebView(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_show_third_party_ad_webview)
                .apply {
                    setSwitchPref(
                            editor = getPreference().develop().editor,
                            key = "key_show_third_party_ad_webview",
                            defValue = false)
                }
    }

    fun createSimpleItem(@StringRes titleResId: Int): SettingItemBean {
        // Each call makes a new bean from an empty response object, so rows never share state.
        val item: SettingItemBean = SettingItemRespVo().toSettingItem()
        // The CONTENT ordinal is what tells the adapter to draw the normal title row.
        item.itemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
        item.titleResId = titleResId
        return item
    }

    fun createTestRecNewsItem(): SettingItemBean {
        return createSimpleItem(R.string.generic_settings_test_rec_news_data)
                .apply {
                    // A developer switch that turns the fake data on or off; false is passed as
                    // its default.
                    setSwitchPref(
                            editor = getPreference().develop().editor,
                            key = "key_rec_news_fake_data_enabled",
                            defValue = false)
                }
    }

    // </editor-fold>
}
