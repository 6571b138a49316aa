/*
 * Keeps the app's settings in groups, and each group class exposes its settings as properties
 * delegated to an IEditor. Every property uses a fixed string key and a default value.
 * EtPreference builds one EtPreferenceHost from the application context. For each group it holds a
 * lazy whose inner supplier class wraps the matching host editor in that group's class on first
 * request. Later accessor calls return that same instance. Property reads go to the editor on
 * every access and writes go straight through, so nothing is held in memory here. Values tied to
 * an id, such as pre-roll counts and event data, get their key by appending the id to a constant
 * prefix.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import kotlin.reflect.KProperty
import net.lantetix.module.common.interfaces.IEtBasePreference.IAppPref
import net.lantetix.module.common.interfaces.IEtBasePreference.IBasePref
import net.lantetix.module.common.interfaces.IEtBasePreference.ICoverAdPref
import net.lantetix.module.common.interfaces.IEtBasePreference.IDevelopPref
import net.lantetix.module.common.interfaces.IEtBasePreference.IEditor
import net.lantetix.module.common.interfaces.IEtBasePreference.IShowcasePref
import net.lantetix.phone.common.etprovider.IEtPreference.ICloudMessagePref
import net.lantetix.phone.common.etprovider.IEtPreference.IEventPref
import net.lantetix.phone.common.etprovider.IEtPreference.ILocationPref
import net.lantetix.phone.common.etprovider.IEtPreference.IMemberTaskPref
import net.lantetix.phone.common.etprovider.IEtPreference.IMemberXPref
import net.lantetix.phone.common.etprovider.IEtPreference.IPreRollAd
import net.lantetix.phone.common.etprovider.IEtPreference.IPremiumPref
import net.lantetix.phone.common.etprovider.IEtPreference.IPushPref
import app.provider.BooleanPreferenceDelegate

/**
 * Entry point that hands out one settings object per group; callers reach settings only through
 * these accessor methods and never build the group classes themselves.
 */
class EtPreference(applicationContext: Context) : IEtPreference {
    /**
     * Created in the constructor, so every supplier below can reach it; no group object exists
     * until its accessor is first called, and each one then asks this host for its editor.
     */
    internal val host: IEtPreferenceHost = EtPreferenceHost(applicationContext)

    /**
     * The supplier is declared to return IBasePref, so this lazy is typed IBasePref and app() has
     * to cast the value; if the supplier ever built a class without IAppPref, the cast would throw
     * ClassCastException on first use.
     */
    private val appPref = lazy(DefaultAppPrefSupplier())
    private val showcasePref = lazy(ShowcasePrefSupplier())
    private val preRollAdPref = lazy(PreRollAdPrefSupplier())
    /**
     * AdPrefSupplier builds a VideoPref around host.ad(), so videoAd() and video() return the same
     * class backed by two different editors.
     */
    private val videoAdPref = lazy(AdPrefSupplier())
    private val coverAdPref = lazy(CoverAdPrefSupplier())
    private val videoPref = lazy(VideoPrefSupplier())
    private val tabSettingsDisplayedPref = lazy(TabSettingsDisplayedPrefSupplier())
    private val tabSettingsHidePref = lazy(TabSettingsHidePrefSupplier())
    private val memberXPref = lazy(MemberXPrefSupplier())
    private val memberTaskPref = lazy(MemberTaskPrefSupplier())
    private val petMemberPref = lazy(PetPrefSupplier())
    private val cloudMessagePref = lazy(CloudMessageAdPrefSupplier())
    private val eventPref = lazy(EventPrefSupplier())
    private val pushPref = lazy(PushPrefSupplier())
    private val developPref = lazy(DevelopPrefSupplier())
    private val premiumPref = lazy(PremiumPrefSupplier())
    private val locationPref = lazy(LocationPrefSupplier())

    /**
     * Kotlin's default lazy is synchronized, so the first call builds AppPref once even from
     * several threads; every later call returns that same instance.
     */
    override fun app() = appPref.value as IAppPref
    override fun showcase() = showcasePref.value
    /**
     * Needs the same narrowing cast as app(), because PreRollAdPrefSupplier is also declared to
     * return IBasePref.
     */
    override fun preRollAd() = preRollAdPref.value as IPreRollAd
    /**
     * Returns the lazy's IBasePref value uncast; in practice that value is a VideoPref built on
     * the ad editor.
     */
    override fun videoAd() = videoAdPref.value
    override fun coverAd() = coverAdPref.value
    override fun video() = videoPref.value
    override fun tabSettingsDisplayed() = tabSettingsDisplayedPref.value
    override fun tabSettingsHide() = tabSettingsHidePref.value
    override fun memberX() = memberXPref.value
    override fun memberTask() = memberTaskPref.value
    override fun petMember() = petMemberPref.value
    override fun cloudMessage() = cloudMessagePref.value
    override fun event() = eventPref.value
    override fun push() = pushPref.value
    override fun develop() = developPref.value
    override fun premium() = premiumPref.value
    override fun location() = locationPref.value

    /**
     * Carries only its editor and declares no settings of its own; it is used for two groups, each
     * with a different editor.
     */
    class VideoPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IBasePref

    /**
     * Mixes Boolean, Int and Long settings, and each one reads its default (false, 0, 0) whenever
     * its key is missing.
     */
    class CoverAdPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : ICoverAdPref {

        override var launchAdShow by BooleanPreferenceDelegate(editor, KEY_LAUNCH_AD_SHOW, false)
        override var newsPageAd by IntDelegate(editor, KEY_NEWS_PAGE_AD, 0)
        override var appPausedTime by LongDelegate(editor, KEY_APP_PAUSED_TIME, 0)
    }

    /**
     * Every flag here defaults to false, so each key reads false until something has written true
     * to it.
     */
    class ShowcasePref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IShowcasePref {
        override var newsListGesture by BooleanPreferenceDelegate(editor, KEY_NEWS_LIST_GESTURE, false)
        override var newsContentGesture by BooleanPreferenceDelegate(editor, KEY_NEWS_CONTENT_GESTURE, false)
        override var pushChannel by BooleanPreferenceDelegate(editor, KEY_PUSH_CHANNEL, false)
        override var playerGesture by BooleanPreferenceDelegate(editor, KEY_PLAYER_GESTURE, false)
        override var eventPlayerGesture by BooleanPreferenceDelegate(editor, KEY_EVENT_PLAYER_GESTURE, false)
        override var widgetSetting by BooleanPreferenceDelegate(editor, KEY_WIDGET_SETTING, false)
        override var favoriteChannels by BooleanPreferenceDelegate(editor, KEY_FAVORITE_CHANNELS, false)
        override var petMember by BooleanPreferenceDelegate(editor, KEY_PET_MEMBER, false)
        override var moodVoting by BooleanPreferenceDelegate(editor, KEY_MOOD_VOTING, false)
    }

    /**
     * Stores per-board counters under keys built at call time and also has three fixed-key
     * properties; it shares the default editor with AppPref, so its keys must not collide with
     * AppPref's.
     */
    class PreRollAdPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IPreRollAd {
        /**
         * Picks the live or VOD prefix, then appends an underscore and the board id. For example,
         * isLive=true with boardId "7" reads "preroll_ad_count_live_7", and a board never written
         * returns 0.
         */
        override fun getConsumedCount(isLive: Boolean, boardId: String) = editor.readInt(
            (if (isLive) KEY_AD_PREROLL_COUNT_LIVE else KEY_AD_PREROLL_COUNT_VOD) + "_" + boardId,
            0
        )

        /**
         * Must build the key exactly as getConsumedCount does, otherwise a stored count would not
         * be found again; live and VOD counts for the same board stay separate because their
         * prefixes differ.
         */
        override fun setConsumedCount(isLive: Boolean, boardId: String, count: Int) {
            editor.writeInt(
                (if (isLive) KEY_AD_PREROLL_COUNT_LIVE else KEY_AD_PREROLL_COUNT_VOD) + "_" + boardId,
                count
            )
        }

        /**
         * Kept as one string, so any structure in it is parsed by the caller; a missing key reads
         * as empty.
         */
        override var preRollConfig by StrDelegate(editor, KEY_PRE_ROLL_CONFIG, "")
        /**
         * Live and video ids are kept under separate keys and each reads 0 until written.
         */
        override var lastConsumedVideoId by LongDelegate(editor, KEY_LAST_CONSUMED_VIDEO_ID, 0)
        override var lastConsumedLiveId by LongDelegate(editor, KEY_LAST_CONSUMED_LIVE_ID, 0)
    }

    /**
     * The largest group; it reads and writes through host.default_(), the same editor
     * PreRollAdPref uses.
     */
    class AppPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IAppPref {
        /**
         * One of the few AppPref flags that default to true; the others here default to false
         * unless shown otherwise.
         */
        override var contentRatingRemind by BooleanPreferenceDelegate(editor, KEY_CONTENT_RATING_REMIND, true)
        override var contentMobileLoading by BooleanPreferenceDelegate(editor, KEY_CONTENT_MOBILE_LOADING, false)
        override var recommendNewsEnabled by BooleanPreferenceDelegate(editor, KEY_RECOMMEND_NEWS_ENABLED, false)
        override var encryptCookieIdentifier by StrDelegate(editor, KEY_EN_COOKIE_IDENTIFIER, "")
        override var renewPref by IntDelegate(editor, KEY_RENEW_PREF, 0)
        override var appConfig by StrDelegate(editor, KEY_APP_CONFIG, "")
        override var launchBgCache by StrDelegate(editor, KEY_LAUNCH_BG_CACHE, "")
        override var launchFgCache by StrDelegate(editor, KEY_LAUNCH_FG_CACHE, "")
        /**
         * Defaults to true, so the switch reads on before anything is ever saved.
         */
        override var danmakuSwitchOn by BooleanPreferenceDelegate(editor, KEY_DANMAKU_SWITCH_ON, true)
        override var favoriteChsFinishedIds by StrDelegate(editor, KEY_FAVORITE_CHS_FINISHED_IDS, "")

        /**
         * The two sound-effect flags have opposite defaults: this one is true and the video-news
         * one below is false.
         */
        override var videoPlayerSoundEffectOn by BooleanPreferenceDelegate(editor, KEY_VIDEO_PLAYER_SOUND_EFFECT_ON, true)

        override var videoNewsPlayerSoundEffectOn by BooleanPreferenceDelegate(editor, KEY_VIDEO_NEWS_PLAYER_SOUND_EFFECT_ON, false)

        override var searchHistory by StrDelegate(editor, KEY_SEARCH_HISTORY, "")
        override var apiList by StrDelegate(editor, KEY_API_LIST, "")
        override var previousNotificationData by StrDelegate(editor, KEY_PREVIOUS_NOTIFICATION_DATA, "")
        override var fontSizeScale by IntDelegate(editor, KEY_FONT_SIZE_SCALE, 0)
        override var last004SuccessResponseDateTime by StrDelegate(editor, KEY_LAST_004_SUCCESS_RESPONSE_DATE_TIME, "")
        override var displayLargeNewsMode by BooleanPreferenceDelegate(editor, KEY_DISPLAY_LARGE_NEWS_MODE, false)
        /**
         * Long value that reads 0L when unset; any meaning as a time or period comes from its
         * callers.
         */
        override var appWeatherLastDayPeriod by LongDelegate(editor, KEY_APP_WEATHER_LAST_DAY_PERIOD, 0L)
        /**
         * The default is the literal text "unknown", not an empty string, so callers that test for
         * "no city" must compare against that text.
         */
        override var appWeatherUserSelectedCity by StrDelegate(editor, KEY_APP_WEATHER_USER_SELECTED_CITY, "unknown")
        override var appWeatherPermissionLocationShown by BooleanPreferenceDelegate(editor, KEY_APP_WEATHER_PERMISSION_LOCATION_SHOWN, false)
        override var appLastCity by StrDelegate(editor, KEY_APP_LAST_CITY, "")
        override var videoPlayerShouldShowNetworkWarning by BooleanPreferenceDelegate(editor, KEY_VIDEO_PLAYER_SHOULD_SHOW_NETWORK_WARNING, false)
        /**
         * Defaults to true, so this reads true on any install where the key has never been
         * written.
         */
        override var isFirstOpenApp by BooleanPreferenceDelegate(editor, KEY_IS_FIRST_OPEN_APP, true)
        /**
         * Both version codes read 0 until written; they are separate keys and are not updated
         * together here.
         */
        override var previousAppVerCode by IntDelegate(editor, KEY_PREVIOUS_APP_VER_CODE, 0)
        override var currentAppVerCode by IntDelegate(editor, KEY_CURRENT_APP_VER_CODE, 0)
        override var isTabMessageShown by BooleanPreferenceDelegate(editor, KEY_IS_TAB_MESSAGE_SHOWN, false)
        override var widgetSort by StrDelegate(editor, KEY_WIDGET_SORT, "")
        override var isInstallReferrerChecked by BooleanPreferenceDelegate(editor, KEY_IS_INSTALL_REFERRER_CHECKED, false)
        override var chromeVersion by StrDelegate(editor, KEY_CHROME_VERSION, "")
        /**
         * The property is named isChromeVersionDetected but its key constant is
         * KEY_IS_CHROME_VERSION; search by the key string when tracing stored data.
         */
        override var isChromeVersionDetected by BooleanPreferenceDelegate(editor, KEY_IS_CHROME_VERSION, false)
        override var shortcutsVersion by IntDelegate(editor, KEY_SHORTCUTS_VERSION, 0)
        override var commentMessageExpiredTime by LongDelegate(editor, KEY_COMMENT_MESSAGE_EXPIRED_TIME, 0)
        /**
         * Plain Int with default 0; nothing in this class reads or changes it as a side effect.
         */
        override var currentSharePreferenceVersion by IntDelegate(editor, KEY_CURRENT_SHARE_PREFERENCE_VERSION, 0)
    }

    /**
     * Same shape as VideoPref: it carries only the editor from host.tabSettingsDisplayed() and
     * declares no properties.
     */
    class TabSettingsDisplayedPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IBasePref

    /**
     * Same shape again, backed by host.tabSettingsHide().
     */
    class TabSettingsHidePref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IBasePref

    /**
     * Account data backed by host.memberX(); the keys differ from PetPref's even though some
     * property names match.
     */
    class MemberXPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IMemberXPref {
        override var userId by StrDelegate(editor, KEY_MEMBER_ID, "")
        override var account by StrDelegate(editor, KEY_MEMBER_ACCOUNT, "")
        override var token by StrDelegate(editor, KEY_MEMBER_ACCESS_TOKEN, "")
        /**
         * Defaults to 1 rather than 0, so an unset version reads as 1.
         */
        override var version by IntDelegate(editor, KEY_MEMBER_VERSION, 1)
        override var hiddenAccountId by StrDelegate(editor, KEY_MEMBER_HIDDEN_ACCOUNT_ID, "")
        override var loginTime by LongDelegate(editor, KEY_MEMBER_LOGIN_TIME, 0)
        override var etMallAcctId by StrDelegate(editor, KEY_MEMBER_ETMALL_ACCOUNT_ID, "")
        /**
         * Defaults to -1, so an unset value reads differently from any value a caller stored as 0.
         */
        override var vip by IntDelegate(editor, KEY_MEMBER_VIP, -1)
        override var vipName by StrDelegate(editor, KEY_MEMBER_VIP_NAME, "")
        override var permission by StrDelegate(editor, KEY_MEMBER_PERMISSION, "")
    }

    /**
     * Holds a single string setting backed by host.cloudMessage().
     */
    class CloudMessageAdPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : ICloudMessagePref {
        /**
         * Reads empty until written.
         */
        override var cmToken by StrDelegate(editor, KEY_CM_TOKEN, "")
    }

    /**
     * Has no fixed-key properties; each value is stored under a prefix followed by the event id,
     * so every event gets its own key.
     */
    class EventPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IEventPref {

        /**
         * The prefix already ends with an underscore and the id is appended as-is. For example,
         * eventId 42 reads "key_event_followed_participants_prefix_42", and an unseen event
         * returns "".
         */
        override fun getEventFollowedParticipants(eventId: Long) =
            editor.readString(KEY_EVENT_FOLLOWED_PARTICIPANTS_PREFIX + eventId, "")

        /**
         * Must use the same prefix and id as the getter so the value is read back; writing again
         * for the same id replaces the previous string.
         */
        override fun setEventFollowedParticipants(eventId: Long, participants: String) {
            editor.writeString(KEY_EVENT_FOLLOWED_PARTICIPANTS_PREFIX + eventId, participants)
        }

        /**
         * Works like the participants lookup but uses the vote prefix, so both values can be
         * stored for the same event id without clashing.
         */
        override fun getEventVote(eventId: Long) = editor.readString(KEY_EVENT_VOTE_PREFIX + eventId, "")

        override fun setEventVote(eventId: Long, voteHistory: String) {
            editor.writeString(KEY_EVENT_VOTE_PREFIX + eventId, voteHistory)
        }
    }

    /**
     * Task progress kept as strings, plus one Int and one Long, all backed by host.memberTask().
     */
    class MemberTaskPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IMemberTaskPref {
        override var taskState by StrDelegate(editor, KEY_MEMBER_TASK_STATE, "")
        override var taskNewsReadList by StrDelegate(editor, KEY_MEMBER_TASK_NEWS_READ_LIST, "")
        override var taskSharedNewsList by StrDelegate(editor, KEY_MEMBER_TASK_SHARED_NEWS_LIST, "")
        override var taskSharedVideoList by StrDelegate(editor, KEY_MEMBER_TASK_SHARED_VIDEO_LIST, "")
        override var notifiedNewsTaskCount by IntDelegate(editor, KEY_MEMBER_TASK_NEWS_NOTIFIED_COUNT, 0)
        /**
         * Long value with default 0, kept under its own key apart from the shared news and video
         * lists.
         */
        override var taskSharedContentIdCache by LongDelegate(editor, KEY_MEMBER_TASK_SHARED_CONTENT_ID_CACHE, 0)
    }

    /**
     * Same property names as MemberXPref (userId, account) but on its own editor from
     * host.petMember() and with pet_member_ keys, so the two sets never overwrite each other.
     */
    class PetPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IEtPetMemberPref {
        override var userId by StrDelegate(editor, KEY_PET_MEMBER_ID, "")
        override var account by StrDelegate(editor, KEY_PET_MEMBER_ACCOUNT, "")
        override var accountToken by StrDelegate(editor, KEY_PET_MEMBER_ACCESS_TOKEN, "")
        override var name by StrDelegate(editor, KEY_PET_MEMBER_NAME, "")
        override var phone by StrDelegate(editor, KEY_PET_MEMBER_PHONE, "")
        override var cardNumber by StrDelegate(editor, KEY_PET_MEMBER_CARD_NUMBER, "")
        /**
         * Reads 0 until written.
         */
        override var memberLevel by IntDelegate(editor, KEY_PET_MEMBER_LEVEL, 0)
        override var taskState by StrDelegate(editor, KEY_PET_MEMBER_TASK_STATE, "")
    }

    /**
     * Backed by host.push(); apart from the sync-failed flag, every Boolean here defaults to true.
     */
    class PushPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IPushPref {
        override var pushNotification by BooleanPreferenceDelegate(editor, KEY_PUSH_NOTIFICATION, true)
        override var petPushNotification by BooleanPreferenceDelegate(editor, KEY_PET_PUSH_NOTIFICATION, true)
        override var pushUiNotification by BooleanPreferenceDelegate(editor, KEY_PUSH_UI_NOTIFICATION, true)
        override var pushPetUiNotification by BooleanPreferenceDelegate(editor, KEY_PUSH_PET_UI_NOTIFICATION, true)
        /**
         * The only flag in this group that defaults to false.
         */
        override var isLastPetPushSyncFailed by BooleanPreferenceDelegate(editor, KEY_LAST_PET_PUSH_SYNC_FAILED, false)
        override var pushLight by BooleanPreferenceDelegate(editor, KEY_PUSH_LIGHT, true)
        override var pushSound by BooleanPreferenceDelegate(editor, KEY_PUSH_SOUND, true)
        override var pushVibration by BooleanPreferenceDelegate(editor, KEY_PUSH_VIBRATION, true)
        /**
         * Stored as one string whose default is a bracketed list of ten 1 entries; callers parse
         * and rewrite the whole string rather than single entries.
         */
        override var pushChannelSwitch by StrDelegate(editor, KEY_PUSH_CHANNEL_SWITCH, "[1,1,1,1,1,1,1,1,1,1]")
        override var pushChannelInfo by StrDelegate(editor, KEY_PUSH_CHANNEL_INFO, "")
    }

    /**
     * Backed by host.develop(); most flags default to false and the two quick-login values are
     * strings that default to empty.
     */
    class DevelopPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IDevelopPref {
        override var devContentChinaFilter by BooleanPreferenceDelegate(editor, KEY_DEV_CONTENT_CHINA_FILTER, false)
        override var devQuickLogin by StrDelegate(editor, KEY_DEV_QUICK_LOGIN, "")
        override var devPetQuickLogin by StrDelegate(editor, KEY_DEV_PET_QUICK_LOGIN, "")
        override var devJdevApiList by BooleanPreferenceDelegate(editor, KEY_DEV_JDEV_APILIST, false)
        /**
         * Unlike the other develop flags, this one defaults to true.
         */
        override var devGoogleAds by BooleanPreferenceDelegate(editor, KEY_DEV_GOOGLE_ADS, true)
        override var devApiDetailLog by BooleanPreferenceDelegate(editor, KEY_DEV_API_DETAIL_LOG, false)
        override var devApplyRecNewsFakeData by BooleanPreferenceDelegate(editor, KEY_DEV_APPLY_REC_NEWS_FAKE_DATA, false)
        override var devThirdPartyAdWebView by BooleanPreferenceDelegate(editor, KEY_DEV_THIRD_PARTY_AD_WEB_VIEW, false)
        override var devDisableAppAds by BooleanPreferenceDelegate(editor, KEY_DEV_DISABLE_APP_ADS, false)
        override var devLauncherLog by BooleanPreferenceDelegate(editor, KEY_DEV_LAUNCHER_LOG, false)
    }

    /**
     * Two independent flags, both false until written, backed by host.premiumn().
     */
    class PremiumPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : IPremiumPref {
        override var enableNoAd by BooleanPreferenceDelegate(editor, KEY_ENABLE_NO_AD, false)
        override var displayNoAdSetting by BooleanPreferenceDelegate(editor, KEY_DISPLAY_NO_AD_SETTING, false)
    }

    /**
     * Holds a single Long backed by host.location(), reading 0 until written.
     */
    class LocationPref constructor(
        @Suppress("PrivatePropertyName") override val editor: IEditor
    ) : ILocationPref {
        override var updateExpiredTime by LongDelegate(editor, KEY_LOCATION_UPDATE_EXPIRED_TIME, 0)
    }

    /**
     * Declared inner so invoke() can reach the outer instance's host; it is run only once, by the
     * lazy on first value access.
     */
    private inner class DefaultAppPrefSupplier : () -> IBasePref {
        override fun invoke() = AppPref(host.default_())
    }

    /**
     * Uses host.default_() just like DefaultAppPrefSupplier, so both groups read and write through
     * the same editor.
     */
    private inner class PreRollAdPrefSupplier : () -> IBasePref {
        override fun invoke() = PreRollAdPref(host.default_())
    }

    /**
     * Wraps host.ad() in VideoPref; this is the object videoAd() returns.
     */
    private inner class AdPrefSupplier : () -> IBasePref {
        override fun invoke() = VideoPref(host.ad())
    }

    /**
     * Wraps host.video() in a separate VideoPref instance.
     */
    private inner class VideoPrefSupplier : () -> IBasePref {
        override fun invoke() = VideoPref(host.video())
    }

    private inner class TabSettingsDisplayedPrefSupplier : () -> IBasePref {
        override fun invoke() = TabSettingsDisplayedPref(host.tabSettingsDisplayed())
    }

    private inner class TabSettingsHidePrefSupplier : () -> IBasePref {
        override fun invoke() = TabSettingsHidePref(host.tabSettingsHide())
    }

    /**
     * Declared to return ICoverAdPref, so coverAd() needs no cast; the suppliers below follow the
     * same typed pattern.
     */
    private inner class CoverAdPrefSupplier : () -> ICoverAdPref {
        override fun invoke() = CoverAdPref(host.coverAd())
    }

    private inner class ShowcasePrefSupplier : () -> IShowcasePref {
        override fun invoke() = ShowcasePref(host.showcase())
    }

    private inner class MemberXPrefSupplier : () -> IMemberXPref {
        override fun invoke() = MemberXPref(host.memberX())
    }

    private inner class MemberTaskPrefSupplier : () -> IMemberTaskPref {
        override fun invoke() = MemberTaskPref(host.memberTask())
    }

    private inner class PetPrefSupplier : () -> IEtPetMemberPref {
        override fun invoke() = PetPref(host.petMember())
    }

    private inner class CloudMessageAdPrefSupplier : () -> ICloudMessagePref {
        override fun invoke() = CloudMessageAdPref(host.cloudMessage())
    }

    private inner class EventPrefSupplier : () -> IEventPref {
        override fun invoke() = EventPref(host.event())
    }

    private inner class PushPrefSupplier : () -> IPushPref {
        override fun invoke() = PushPref(host.push())
    }

    private inner class DevelopPrefSupplier : () -> IDevelopPref {
        override fun invoke() = DevelopPref(host.develop())
    }

    /**
     * Calls host.premiumn(), so a rename on the host side must be matched here.
     */
    private inner class PremiumPrefSupplier : () -> IPremiumPref {
        override fun invoke() = PremiumPref(host.premiumn())
    }

    private inner class LocationPrefSupplier : () -> ILocationPref {
        override fun invoke() = LocationPref(host.location())
    }

    /**
     * Property delegate for Int settings; the key and default are fixed at construction, so
     * renaming the Kotlin property does not change which stored value it uses.
     */
    class IntDelegate<REF>(
        val editor: IEditor,
        val key: String,
        val defaultValue: Int
    ) {
        /**
         * Ignores thisRef and property and reads the editor every time, returning defaultValue
         * when the key is absent.
         */
        operator fun getValue(thisRef: REF, property: KProperty<*>): Int = editor.readInt(key, defaultValue)

        /**
         * Writes straight to the editor on each assignment; nothing is buffered or compared with
         * the old value.
         */
        operator fun setValue(thisRef: REF, property: KProperty<*>, value: Int) {
            editor.writeInt(key, value)
        }
    }

    /**
     * Same read-through and write-through pattern as IntDelegate, using the editor's Long calls.
     */
    class LongDelegate<REF>(
        val editor: IEditor,
        val key: String,
        val defaultValue: Long
    ) {
        operator fun getValue(thisRef: REF, property: KProperty<*>): Long = editor.readLong(key, defaultValue)

        operator fun setValue(thisRef: REF, property: KProperty<*>, value: Long) {
            editor.writeLong(key, value)
        }
    }

    /**
     * Same pattern for Float values, using readFloat and writeFloat.
     */
    class FloatDelegate<REF>(
        val editor: IEditor,
        val key: String,
        val defaultValue: Float
    ) {
        operator fun getValue(thisRef: REF, property: KProperty<*>): Float = editor.readFloat(key, defaultValue)

        operator fun setValue(thisRef: REF, property: KProperty<*>, value: Float) {
            editor.writeFloat(key, value)
        }
    }

    /**
     * Same pattern for String values; group classes use it for text, lists and config strings
     * alike.
     */
    class StrDelegate<REF>(
        val editor: IEditor,
        val key: String,
        val defaultValue: String
    ) {
        /**
         * Returns defaultValue when the key is absent, so every StrDelegate property reads
         * non-null.
         */
        operator fun getValue(thisRef: REF, property: KProperty<*>): String = editor.readString(key, defaultValue)

        operator fun setValue(thisRef: REF, property: KProperty<*>, value: String) {
            editor.writeString(key, value)
        }
    }

    /**
     * Private key constants used by the group classes above; changing a key's text leaves the old
     * stored value unread, and the new key then returns its default.
     */
    companion object {
        private const val TAG_AD = "ad_pref"
        private const val TAG_COVER_AD = "cover_ad"
        private const val TAG_VIDEO = "video_pref"
        private const val TAG_TAB_SETTINGS_DISPLAYED = "tab_settings_displayed"
        private const val TAG_TAB_SETTINGS_HIDE = "tab_settings_hide"
        private const val TAG_SHOWCASE = "showcase"
        private const val TAG_MEMBER = "member"
        private const val TAG_MEMBER_TASK = "member_task"
        private const val TAG_PET_MEMBER = "pet_member"
        private const val TAG_CLOUD_MESSAGE = "cloud_message"
        private const val TAG_EVENT = "event"
        private const val TAG_PUSH = "push"
        private const val TAG_DEVELOP = "develop"
        private const val TAG_PREMIUM = "premium"
        private const val TAG_LOCATION = "location"

        /**
         * Key texts do not always match property names (appConfig uses "config_media", for
         * example), so check the constant and not the property name when tracing data.
         */
        private const val KEY_LAUNCH_AD_SHOW = "key_launch_ad_show"
        /**
         * These two keys are only prefixes: PreRollAdPref appends "_" plus a board id before every
         * read or write.
         */
        private const val KEY_AD_PREROLL_COUNT_VOD = "preroll_ad_count_vod"
        private const val KEY_AD_PREROLL_COUNT_LIVE = "preroll_ad_count_live"
        private const val KEY_PRE_ROLL_CONFIG = "preroll_config"
        private const val KEY_NEWS_PAGE_AD = "key_news_page_ad"
        private const val KEY_APP_PAUSED_TIME = "key_app_paused_time"
        private const val KEY_NEWS_LIST_GESTURE = "key_showcase_view_list_gesture"
        private const val KEY_NEWS_CONTENT_GESTURE = "key_showcase_view_news_gesture"
        private const val KEY_PUSH_CHANNEL = "key_showcase_page_push_channel"
        private const val KEY_PLAYER_GESTURE = "key_showcase_player_gesture"
        private const val KEY_EVENT_PLAYER_GESTURE = "key_showcase_view_event_player_gesture"
        private const val KEY_WIDGET_SETTING = "key_showcase_view_widget_setting"
        private const val KEY_FAVORITE_CHANNELS = "key_showcase_favorite_channel"
        private const val KEY_PET_MEMBER = "key_showcase_pet_member"
        private const val KEY_MOOD_VOTING = "key_showcase_mood_voting"
        private const val KEY_LAST_CONSUMED_VIDEO_ID = "last_consumed_video_id"
        private const val KEY_LAST_CONSUMED_LIVE_ID = "last_consumed_live_id"
        private const val KEY_CONTENT_RATING_REMIND = "content_rating_remind"
        private const val KEY_CONTENT_MOBILE_LOADING = "content_mobile_loading"
        private const val KEY_RECOMMEND_NEWS_ENABLED = "key_recommend_news_enabled"

        private const val KEY_EN_COOKIE_IDENTIFIER = "en_cookie_identifier"
        private const val KEY_RENEW_PREF = "renew_pref"
        private const val KEY_APP_CONFIG = "config_media"
        private const val KEY_LAUNCH_BG_CACHE = "key_launch_bg_cache"
        private const val KEY_LAUNCH_FG_CACHE = "key_launch_fg_cache"

        private const val KEY_DANMAKU_SWITCH_ON = "key_danmaku_switch_on"
        private const val KEY_FAVORITE_CHS_FINISHED_IDS = "key_favorite_chs_finished_ids"
        private const val KEY_VIDEO_PLAYER_SOUND_EFFECT_ON = "key_video_player_sound_effect_on"
        private const val KEY_VIDEO_NEWS_PLAYER_SOUND_EFFECT_ON = "key_video_news_player_sound_effect_on"
        private const val KEY_SEARCH_HISTORY = "key_search_history"
        private const val KEY_API_LIST = "key_api_list"
        private const val KEY_PREVIOUS_NOTIFICATION_DATA = "key_previous_notification_data"
        private const val KEY_FONT_SIZE_SCALE = "key_font_size_scale"
        private const val KEY_LAST_004_SUCCESS_RESPONSE_DATE_TIME = "key_last_004_success_response_date_time"
        private const val KEY_DISPLAY_LARGE_NEWS_MODE = "key_display_large_news_mode"
        private const val KEY_APP_WEATHER_LAST_DAY_PERIOD = "key_app_weather_last_day_period"
        private const val KEY_APP_WEATHER_USER_SELECTED_CITY = "key_app_weather_user_selected_city"
        private const val KEY_APP_WEATHER_PERMISSION_LOCATION_SHOWN = "key_app_weather_permission_location_shown"

        private const val KEY_VIDEO_PLAYER_SHOULD_SHOW_NETWORK_WARNING = "key_video_player_should_show_network_warning"

        private const val KEY_MEMBER_ID = "member_id"
        private const val KEY_MEMBER_ACCOUNT = "member_account"
        private const val KEY_MEMBER_ACCESS_TOKEN = "member_access_token"
        private const val KEY_MEMBER_VERSION = "member_version"
        private const val KEY_MEMBER_HIDDEN_ACCOUNT_ID = "member_hidden_account_id"
        private const val KEY_MEMBER_LOGIN_TIME = "member_login_time"
        private const val KEY_MEMBER_ETMALL_ACCOUNT_ID = "member_etmall_account_id"
        private const val KEY_MEMBER_VIP = "member_vip"
        private const val KEY_MEMBER_VIP_NAME = "member_vip_name"
        private const val KEY_MEMBER_PERMISSION = "member_permission"

        private const val KEY_MEMBER_TASK_STATE = "member_task_state"
        private const val KEY_MEMBER_TASK_NEWS_READ_LIST = "member_task_news_read_list"
        private const val KEY_MEMBER_TASK_SHARED_NEWS_LIST = "member_task_share_news_list"
        private const val KEY_MEMBER_TASK_SHARED_VIDEO_LIST = "member_task_shared_video_list"
        private const val KEY_MEMBER_TASK_SHARED_CONTENT_ID_CACHE = "member_task_shared_content_id_cache"
        private const val KEY_MEMBER_TASK_NEWS_NOTIFIED_COUNT = "member_task_news_notified_count"

        private const val KEY_PET_MEMBER_ID = "pet_member_id"
        private const val KEY_PET_MEMBER_ACCESS_TOKEN = "pet_member_access_token"
        private const val KEY_PET_MEMBER_ACCOUNT = "pet_member_account"
        private const val KEY_PET_MEMBER_NAME = "pet_member_name"
        private const val KEY_PET_MEMBER_PHONE = "pet_member_phone"
        private const val KEY_PET_MEMBER_CARD_NUMBER = "pet_member_card_number"
        private const val KEY_PET_MEMBER_LEVEL = "pet_member_level"
        private const val KEY_PET_MEMBER_TASK_STATE = "pet_member_task_state"

        private const val KEY_CM_TOKEN = "key_cm_token"
        /**
         * Both event prefixes end with an underscore, so EventPref appends the event id directly
         * without adding its own separator.
         */
        private const val KEY_EVENT_FOLLOWED_PARTICIPANTS_PREFIX = "key_event_followed_participants_prefix_"
        private const val KEY_EVENT_VOTE_PREFIX = "key_event_vote_prefix_"

        private const val KEY_PUSH_NOTIFICATION = "key_push_notification"
        private const val KEY_PET_PUSH_NOTIFICATION = "key_pet_push_notification"
        private const val KEY_PUSH_UI_NOTIFICATION = "key_ui_push_notification"
        private const val KEY_PUSH_PET_UI_NOTIFICATION = "key_ui_pet_push_notification"
        private const val KEY_LAST_PET_PUSH_SYNC_FAILED = "key_last_pet_push_sync_failed"
        private const val KEY_PUSH_LIGHT = "key_push_light"
        private const val KEY_PUSH_SOUND = "key_push_sound"
        private const val KEY_PUSH_VIBRATION = "key_push_vibration"
        private const val KEY_PUSH_CHANNEL_SWITCH = "key_push_channel_switch"
        private const val KEY_PUSH_CHANNEL_INFO = "key_push_channel_info"

        private const val KEY_IS_FIRST_OPEN_APP = "key_is_first_open_app"
        private const val KEY_PREVIOUS_APP_VER_CODE = "key_previous_app_ver_code"
        private const val KEY_CURRENT_APP_VER_CODE = "key_current_app_ver_code"
        private const val KEY_IS_TAB_MESSAGE_SHOWN = "key_is_tab_message_shown"
        private const val KEY_WIDGET_SORT = "key_widget_sort"

        private const val KEY_APP_LAST_CITY = "key_app_last_city"

        /**
         * Several develop keys lack the key_ prefix used by most other keys; they are matched
         * exactly as written.
         */
        private const val KEY_DEV_CONTENT_CHINA_FILTER = "content_china_filter"
        private const val KEY_DEV_PET_QUICK_LOGIN = "key_dev_pet_quick_login_data"
        private const val KEY_DEV_QUICK_LOGIN = "key_dev_quick_login_data"
        private const val KEY_DEV_JDEV_APILIST = "enable_jdev_apilist"
        private const val KEY_DEV_GOOGLE_ADS = "enable_google_ads"
        private const val KEY_DEV_API_DETAIL_LOG = "key_enable_api_detail_log"
        private const val KEY_DEV_APPLY_REC_NEWS_FAKE_DATA = "key_rec_news_fake_data_enabled"
        private const val KEY_DEV_THIRD_PARTY_AD_WEB_VIEW = "key_show_third_party_ad_webview"
        private const val KEY_DEV_DISABLE_APP_ADS = "disable_app_ads"
        private const val KEY_DEV_LAUNCHER_LOG = "key_launcher_log"

        private const val KEY_IS_INSTALL_REFERRER_CHECKED = "key_is_install_referrer_checked"
        private const val KEY_CHROME_VERSION = "key_chrome_version"
        private const val KEY_IS_CHROME_VERSION = "key_is_chrome_version"
        private const val KEY_SHORTCUTS_VERSION = "key_shortcuts_version"

        private const val KEY_COMMENT_MESSAGE_EXPIRED_TIME = "key_comment_message_expired_time"
        private const val KEY_CURRENT_SHARE_PREFERENCE_VERSION = "key_current_share_preference_version"

        private const val KEY_ENABLE_NO_AD = "key_enable_no_ad"

        private const val KEY_DISPLAY_NO_AD_SETTING = "key_display_no_ad_setting"

        private const val KEY_LOCATION_UPDATE_EXPIRED_TIME = "key_location_update_expired_time"
    }
}
