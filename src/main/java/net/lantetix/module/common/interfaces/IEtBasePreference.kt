/*
 * Declares the common module's preferences as four typed groups, reached through app(), develop(),
 * showcase() and coverAd(). Each group extends IBasePref, so besides its named properties it
 * exposes an IEditor for raw reads and writes by string key. Every property is a var, so
 * implementations must support both reading and assigning it. Storage, key names and default
 * values are left to implementers.
 */
package net.lantetix.module.common.interfaces

/**
 * 這裡是 module:common 的 prefs
 * */
interface IEtBasePreference {
    fun app(): IAppPref
    fun develop(): IDevelopPref
    fun showcase(): IShowcasePref
    fun coverAd(): ICoverAdPref

    /**
     * Shared base that gives each group the same key-based editor next to its typed properties.
     */
    interface IBasePref {
        /**
         * access the preference editor
         */
        val editor: IEditor
    }

    interface IAppPref : IBasePref {
        var isFirstOpenApp: Boolean

        var isTabMessageShown: Boolean

        var previousAppVerCode: Int

        var currentAppVerCode: Int

        var fontSizeScale: Int

        var apiList: String

        var previousNotificationData: String

        var currentSharePreferenceVersion: Int

        var renewPref: Int

        var commentMessageExpiredTime: Long

        var appWeatherLastDayPeriod: Long

        var appWeatherUserSelectedCity: String

        var favoriteChsFinishedIds: String

        var appLastCity: String

        /** 最後一次成功回應的時間 */
        var last004SuccessResponseDateTime: String

        var isInstallReferrerChecked: Boolean

        /** 是否已偵測過內建的 Chrome 版本 */
        var isChromeVersionDetected: Boolean

        /** 記錄目前內建的 Chrome Version */
        var chromeVersion: String

        /** 紀錄目前 shortcut 的版本號碼 */
        var shortcutsVersion: Int

        /** 新聞列表是否開啟大圖模式 */
        var displayLargeNewsMode: Boolean

        var widgetSort: String

        var searchHistory: String

        /** 定位權限說明是否已顯示過 */
        var appWeatherPermissionLocationShown: Boolean

        var launchFgCache: String

        var launchBgCache: String

        var videoPlayerSoundEffectOn: Boolean

        var videoNewsPlayerSoundEffectOn: Boolean

        var videoPlayerShouldShowNetworkWarning: Boolean

        var contentMobileLoading: Boolean

        // 內文彈幕開關
        var danmakuSwitchOn: Boolean

        /** 加密 cookie 識別碼 */
        var encryptCookieIdentifier: String

        var appConfig: String

        /**
         * Implementations must still provide this property, but the annotation makes the compiler
         * warn at every use.
         */
        @Deprecated(message = "no longer use since v5.5.7")
        var recommendNewsEnabled: Boolean

        var contentRatingRemind: Boolean
    }

    /**
     * All of these are Boolean switches except the two quick-login strings.
     */
    interface IDevelopPref : IBasePref {
        /** for dev api list */
        var devJdevApiList: Boolean

        /** for launcher log */
        var devLauncherLog: Boolean

        /** for dev detail api log, request & response */
        var devApiDetailLog: Boolean

        var devQuickLogin: String

        var devPetQuickLogin: String

        /** 開啟內文中國內容過濾器 */
        var devContentChinaFilter: Boolean

        /** 第三方廣告 WebView */
        var devThirdPartyAdWebView: Boolean

        /** Google 廣告除錯用 */
        var devGoogleAds: Boolean

        /** 停用 AppAds */
        var devDisableAppAds: Boolean

        /** 推薦新聞改用假資料 */
        var devApplyRecNewsFakeData: Boolean
    }

    /**
     * Every property here is a Boolean, one per guide, as its comment names.
     */
    interface IShowcasePref : IBasePref {
        /** 控制我的收藏引導 */
        var favoriteChannels: Boolean

        /** 內容頁引導 */
        var newsContentGesture: Boolean

        /** 活動播放器手勢引導 */
        var eventPlayerGesture: Boolean

        /** 推播通知頻道通知引導 */
        var pushChannel: Boolean

        /** 心情投票引導 */
        var moodVoting: Boolean

        /** 寵物會員引導 */
        var petMember: Boolean

        /** 播放器手勢引導 */
        var playerGesture: Boolean

        /** 設定頁引導 */
        var widgetSetting: Boolean

        /** 新聞列表區塊手勢引導 */
        var newsListGesture: Boolean
    }

    interface ICoverAdPref : IBasePref {
        /** 儲存暖開廣告時間 */
        var appPausedTime: Long

        /** 是否有開啟暖開廣告 */
        var launchAdShow: Boolean

        /** 內文廣告設定 */
        var newsPageAd: Int
    }

    /**
     * Offers untyped, key-based access. Each read takes a caller-supplied fallback value, and each
     * write takes a single typed value.
     */
    interface IEditor {
        /**
         * Declared as an operator so callers can write `key in editor`.
         */
        operator fun contains(key: String): Boolean
        fun remove(key: String)
        /**
         * Vararg overload of the single-key remove, so callers can write remove("a", "b").
         */
        fun remove(vararg keys: String)
        fun clear()
        fun readInt(key: String, defValue: Int): Int
        fun readBoolean(key: String, defValue: Boolean): Boolean
        fun readLong(key: String, defValue: Long): Long
        fun readFloat(key: String, defValue: Float): Float
        fun readString(key: String, defValue: String): String

        fun writeInt(key: String, value: Int)
        fun writeBoolean(key: String, value: Boolean)
        fun writeLong(key: String, value: Long)
        fun writeFloat(key: String, value: Float)
        fun writeString(key: String, value: String)
        /**
         * Nullable with star-projected values, so callers must handle null and read each value as
         * Any?.
         */
        val all: MutableMap<String, *>?
    }
}
