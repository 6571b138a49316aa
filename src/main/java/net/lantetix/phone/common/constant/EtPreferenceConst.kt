/*
 * Holds the key strings for values stored in SharedPreferences, the default values for several of
 * those keys, and a few name prefixes. Each entry is a const val, so the compiler copies the
 * literal into every place that uses it. The string, not the constant name, identifies a stored
 * entry. Changing a string therefore leaves data saved under the old text out of reach through the
 * new key. Deprecated keys keep their strings, and a Kotlin @Deprecated at its default level only
 * raises compiler warnings where the key is still referenced.
 */
package net.lantetix.phone.common.constant

/**
 * Define key field of SharedPreferences.
 */
object EtPreferenceConst {
    /**
     * In this member group, each key's stored text is its constant name in lower case without the
     * KEY_ lead. Later keys do not all follow that pattern, for example KEY_CM_TOKEN or
     * KEY_APP_CONFIG.
     */
    const val KEY_MEMBER_ID = "member_id"
    const val KEY_MEMBER_ACCESS_TOKEN = "member_access_token"
    const val KEY_MEMBER_PERMISSION = "member_permission"
    const val KEY_MEMBER_ACCOUNT = "member_account"
    const val KEY_MEMBER_VIP = "member_vip"
    const val KEY_MEMBER_VIP_NAME = "member_vip_name"
    const val KEY_MEMBER_HIDDEN_ACCOUNT_ID = "member_hidden_account_id"
    const val KEY_MEMBER_ETMALL_ACCOUNT_ID = "member_etmall_account_id"
    const val KEY_MEMBER_TYPE = "member_type"
    const val KEY_MEMBER_VERSION = "member_version"
    const val KEY_CM_TOKEN = "key_cm_token"//cookie manager token
    const val KEY_ENCRYPT_COOKIE_IDENTIFIER = "en_cookie_identifier"//初始化時使用，避免重複設定
    const val KEY_MEMBER_TASK_NEWS_NOTIFIED_COUNT = "member_task_news_notified_count"
    /**
     * KEY_PET_MEMBER_TASK_STATE further down has its own key string, so the general and pet task
     * states are stored as separate entries.
     */
    const val KEY_MEMBER_TASK_STATE = "member_task_state"
    /**已讀過的新聞 id list ，主要用於讓新聞按讚時時可以判斷新聞是否已讀過*/
    const val KEY_MEMBER_TASK_NEWS_READ_LIST = "member_task_news_read_list"
    /**已分享過的新聞的 id list, 主要儲存按下分享按鈕的 id，有點類似單純為了統計分享次數用*/
    const val KEY_MEMBER_TASK_SHARED_NEWS_LIST = "member_task_share_news_list"
    /**已分享過的影音的 id list, 主要儲存按下分享按鈕的 id，有點類似單純為了統計分享次數用*/
    const val KEY_MEMBER_TASK_SHARED_VIDEO_LIST = "member_task_shared_video_list"
    /**
     * 已分享過的內容(新聞或影音暫存的共用)的 id list
     *
     * 主要用於當完成臉書分享時快取此 ID 清單用，等到任務判別時若沒有要提示缺的是新聞或影音，就只會看是否缺分享任務
     * 且完成提示完也會清空(不然因為此資訊並不會像新聞/影音那樣儲存起來，累積前一天的資訊會影響判斷)
     */
    const val KEY_MEMBER_TASK_SHARED_CONTENT_ID_CACHE = "member_task_shared_content_id_cache"
    /**
     * The login time shares the "member_" lead with the keys above. Any code that clears member
     * data by listing these keys needs to include this one too.
     */
    const val KEY_MEMBER_LOGIN_TIME = "member_login_time"

    //寵物會員登入資訊
    const val KEY_PET_MEMBER_ACCESS_TOKEN = "pet_member_access_token"
    /**
     * Every pet member key starts with "pet_member_". That keeps it apart from the general member
     * key with the same suffix, such as account, id or access token.
     */
    const val KEY_PET_MEMBER_ACCOUNT = "pet_member_account"
    const val KEY_PET_MEMBER_ID = "pet_member_id"
    const val KEY_PET_MEMBER_NAME = "pet_member_name"
    const val KEY_PET_MEMBER_LEVEL = "pet_member_level"
    const val KEY_PET_MEMBER_PHONE = "pet_member_phone"
    const val KEY_PET_MEMBER_CARD_NUMBER = "pet_member_card_number"
    const val KEY_PET_MEMBER_TASK_STATE = "pet_member_task_state"

    /**
     * The defaults declared below for this key and the next are DEF_VALUE_CONTENT_MOBILE_LOADING
     * and DEF_VALUE_CONTENT_CHINA_FILTER, both false.
     */
    const val KEY_CONTENT_MOBILE_LOADING = "content_mobile_loading"
    const val KEY_CONTENT_CHINA_FILTER = "content_china_filter"
    const val KEY_CONTENT_RATING_REMIND = "content_rating_remind"//ＰＧ顯示提醒
    /**
     * Since v5.5.7, no longer use this preference.
     */
    @Deprecated("Since v5.5.7, no longer use this key")
    const val KEY_CONTENT_RECOMMEND_NEWS_ENABLED = "key_recommend_news_enabled"
    /**
     * Its matching default is DEF_VALUE_REC_NEWS_FAKE_DATA (false). The deprecated key just above
     * pairs with DEF_VALUE_RECOMMEND_NEWS.
     */
    const val KEY_CONTENT_REC_NEWS_FAKE_DATA_ENABLED = "key_rec_news_fake_data_enabled"
    /**
     * The matching default, DEF_VALUE_COMMENT_MESSAGE_EXPIRED_TIME, is typed Long (0L), so it fits
     * getLong rather than getInt on SharedPreferences.
     */
    const val KEY_COMMENT_MESSAGE_EXPIRED_TIME = "key_comment_message_expired_time"
    /** 清除應用程式的快取(影音、圖片)日期  */
    @Deprecated("Since v4.3.2, no longer use this key to clear download cache.")
    const val KEY_FILE_DOWNLOAD_DATE = "file_download_date"

    /**
     * The stored key is "config_media", which does not follow the constant name. Keep the string
     * as is, or previously saved config will not be found.
     */
    const val KEY_APP_CONFIG = "config_media"
    const val KEY_APP_LAST_CITY = "key_app_last_city"
    /**上次進入app的時間點，用來做設定檔更新用*/
    const val KEY_APP_PAUSED_TIME = "key_app_paused_time"
    /**使用者是否至少開過一次App*/
    const val KEY_IS_FIRST_OPEN_APP = "key_is_first_open_app"
    /** Use to check if [InstallReferrerStateListener] should be checked.
     *
     * This key should be used in **background** only. Do **not** use in UI.
     */
    const val KEY_IS_INSTALL_REFERRER_CHECKED = "key_is_install_referrer_checked"

    const val KEY_CHROME_VERSION = "key_chrome_version"
    const val KEY_IS_CHROME_VERSION = "key_is_chrome_version"

    /** 當使用者為了"分類""DIGI科技"第一次開啟時，是否需要顯示頁籤右側的小紅點 */
    @Deprecated("Since v5.9.0, no longer use this key to set tab version.")
    const val PREFIX_KEY_TAB_VERSION = "tab_version"
    const val KEY_IS_TAB_MESSAGE_SHOWN = "key_is_tab_message_shown"

    //record user has already favorite channels
    const val KEY_FAVORITE_CHANNEL_FINISHED_IDS: String = "key_favorite_chs_finished_ids"
    const val KEY_APP_WEATHER_PERMISSION_LOCATION_SHOWN = "key_app_weather_permission_location_shown"
    //是否已經提示使用者要允許位置權限
    const val KEY_APP_WEATHER_USER_SELECTED_CITY = "key_app_weather_user_selected_city"
    //使用者剛有選擇的縣市資料
    const val KEY_APP_WEATHER_LAST_DAY_PERIOD = "key_app_weather_last_day_period"
    //上次記錄的天氣資料時段

    //儲存主頁最下面的廣告
    const val KEY_NEWS_PAGE_AD = "key_news_page_ad"
    /**
     * The pre-roll group below mixes deprecated total counters and last-consumed ids with the
     * PREFIX_ count keys for video and live. The PREFIX_ entries are not marked deprecated.
     */
    const val KEY_PREROLL_CONFIG = "preroll_config"

    @Deprecated(message = "Since v5.0.6, no longer use this key to count video ad of pre-roll. " +
            "Use preRollAd preference and methods {@link #setConsumedCount()} and " +
            "{@link #getConsumedCount()} instead.")
    const val KEY_PREROLL_VIDEO_AD_PLAY_COUNT =
        "preroll_video_ad_play_count" //播放ＶＯＤ廣告累計之總次數
    /**
     * This prefix has no trailing underscore, unlike the event prefixes at the end of this object.
     */
    const val PREFIX_KEY_PREROLL_AD_COUNT_VOD = "preroll_ad_count_vod" //播放ＶＯＤ廣告累計次數
    /**
     * The replacement named in the message, KEY_LAST_CONSUMED_VIDEO_ID, is declared further down
     * with the key "last_consumed_video_id". Values saved under the old key are not visible under
     * the new one.
     */
    @Deprecated("Since v5.4.2, no longer use this key to save last consumed id. " +
            "Use {@link #KEY_LAST_CONSUMED_VIDEO_ID} instead.")
    const val KEY_PREROLL_VIDEO_AD_LAST_CONSUME_ID =
        "preroll_video_ad_last_consume_id" //最後播放的ＶＯＤ廣告id
    @Deprecated(message = "Since v5.0.6, no longer use this key to count live ad of pre-roll. " +
            "Use preRollAd preference and methods {@link #setConsumedCount()} and " +
            "{@link #getConsumedCount()} instead.")
    const val KEY_PREROLL_LIVE_AD_PLAY_COUNT =
        "preroll_live_ad_play_count" //播放LIVE廣告累計之總次數
    const val PREFIX_KEY_PREROLL_AD_COUNT_LIVE =
        "preroll_ad_count_live" //播放LIVE廣告累計次數
    @Deprecated("Since v5.4.2, no longer use this key to save last consumed id. " +
            "Use {@link #KEY_LAST_CONSUMED_LIVE_ID} instead.")
    /**
     * The live counterpart works the same way: its replacement KEY_LAST_CONSUMED_LIVE_ID uses a
     * different string, "last_consumed_live_id".
     */
    const val KEY_PREROLL_LIVE_AD_LAST_CONSUME_ID =
        "preroll_live_ad_last_consume_id" //最後播放的ＬＩＶＥ廣告id

    /**
     * The matching default is DEF_VALUE_ENABLE_JDEV_APILIST, false. KEY_ENABLE_API_DETAIL_LOG
     * pairs with DEF_VALUE_ENABLE_API_DETAIL_LOG, also false.
     */
    const val KEY_ENABLE_JDEV_APILIST = "enable_jdev_apilist"
    //顯示retrofit api list 是否啟用
    const val KEY_ENABLE_API_DETAIL_LOG = "key_enable_api_detail_log"
    /**
     * The matching default is DEF_VALUE_SHOW_THIRD_PARTY_AD_WEBVIEW, false.
     */
    const val KEY_SHOW_THIRD_PARTY_AD_WEBVIEW = "key_show_third_party_ad_webview"
    //是否在app中顯示第三方廣告開啟的瀏覽器(非自己網站開啟)
    const val KEY_DISABLE_APP_ADS = "disable_app_ads"
    //停用ＡＰＰ廣告之設定值

    /** get launch ad info method, make sure both show is true, or nothing show */
    const val KEY_LAUNCH_AD_SHOW = "key_launch_ad_show"
    /**
     * The background and foreground launch caches are stored under separate keys, so writing or
     * removing one leaves the other untouched.
     */
    const val KEY_LAUNCH_BG_CACHE = "key_launch_bg_cache"
    const val KEY_LAUNCH_FG_CACHE = "key_launch_fg_cache"

    /**
     * The default DEF_VALUE_ENABLE_GOOGLE_ADS is true. The other ad switches,
     * DEF_VALUE_DISABLE_APP_ADS and DEF_VALUE_ENABLE_NO_AD, default to false.
     */
    const val KEY_ENABLE_GOOGLE_ADS = "enable_google_ads"
    // Mark whether display Google Ads or not.

    const val KEY_ENABLE_NO_AD = "key_enable_no_ad"
    const val KEY_DISPLAY_NO_AD_SETTING = "key_display_no_ad_setting"

    //推播設定：要不要啟用、聲音、震動、燈光
    const val KEY_PUSH_NOTIFICATION = "key_push_notification"
    /**
     * The master switch, sound, vibration and light all have true defaults below:
     * DEF_VALUE_PUSH_NOTIFICATION, DEF_VALUE_PUSH_SOUND, DEF_VALUE_PUSH_VIBRATION and
     * DEF_VALUE_PUSH_LIGHT.
     */
    const val KEY_PUSH_SOUND = "key_push_sound"
    const val KEY_PUSH_VIBRATION = "key_push_vibration"
    const val KEY_PUSH_LIGHT = "key_push_light"
    /**
     * Its default, DEF_VALUE_PUSH_CHANNEL_SWITCH, is a single String holding a bracketed list, so
     * the stored value is text and not a boolean.
     */
    const val KEY_PUSH_CHANNEL_SWITCH = "key_push_channel_switch"  //用戶勾選哪些為通知類別string
    const val KEY_PUSH_CHANNEL_INFO = "key_push_channel_info"//生成的通知清單string

    //寵物推播設定：要不要啟用
    const val KEY_PET_PUSH_NOTIFICATION = "key_pet_push_notification"

    const val KEY_DEV_APP_VER_CODE = 0
    /**
     * The matching default is DEF_VALUE_PET_PUSH_SYNC_FAILED, false.
     */
    const val KEY_LAST_PET_PUSH_SYNC_FAILED = "key_last_pet_push_sync_failed"
    /**
     * These UI keys are separate entries from KEY_PUSH_NOTIFICATION and KEY_PET_PUSH_NOTIFICATION,
     * so a UI value and its matching push setting are stored independently.
     */
    const val KEY_UI_PET_PUSH_NOTIFICATION = "key_ui_pet_push_notification"
    const val KEY_UI_PUSH_NOTIFICATION = "key_ui_push_notification"
    const val KEY_DISPLAY_LARGE_NEWS_MODE = "key_display_large_news_mode"
    const val KEY_NEWS_WIDGET_UI_STATE = "key_news_widget_ui_state"
    const val KEY_LAST_004_SUCCESS_RESPONSE_DATE_TIME = "key_last_004_success_response_date_time"

    /**
     * The matching default is DEF_VALUE_SHARE_PREFERENCE_VERSION, the Int 0.
     */
    const val KEY_CURRENT_SHARE_PREFERENCE_VERSION = "key_current_share_preference_version"
    const val KEY_LOCATION_UPDATE_EXPIRED_TIME = "key_location_update_expired_time"
    /**
     * Previous and current app version codes use two keys, so both values can be held at once.
     */
    const val KEY_PREVIOUS_APP_VER_CODE = "key_previous_app_ver_code"
    const val KEY_CURRENT_APP_VER_CODE = "key_current_app_ver_code"
    /**
     * The matching default is DEF_VALUE_SHORTCUTS_VERSION, the Int 0.
     */
    const val KEY_SHORTCUTS_VERSION = "key_shortcuts_version"
    const val KEY_DEV_QUICK_LOGIN_DATA = "key_dev_quick_login_data"//for QA testing
    const val KEY_DEV_PET_QUICK_LOGIN_DATA = "key_dev_pet_quick_login_data"//for QA testing
    /**
     * The stored text speaks of "should_show" while the constant name says HAS_SHOWN. The string
     * is what identifies the entry, so keep it unchanged when renaming the constant.
     */
    const val KEY_VIDEO_PLAYER_NETWORK_WARNING_HAS_SHOWN = "key_video_player_should_show_network_warning"
    const val KEY_PREVIOUS_NOTIFICATION_DATA = "key_previous_notification_data"

    /**
     * Although deprecated, its string is unchanged, so data already stored under
     * "key_notification_queue" can still be addressed, for example to remove it.
     */
    @Deprecated(message = "Since v6.0.0, no longer use this key to store notification ids.")
    const val KEY_NOTIFICATION_QUEUE = "key_notification_queue"

    const val KEY_RENEW_PREF = "renew_pref"
    const val KEY_SEARCH_HISTORY = "key_search_history"
    const val KEY_WIDGET_SORT = "key_widget_sort"
    const val KEY_API_LIST = "key_api_list"
    const val KEY_LAUNCHER_LOG = "key_launcher_log"
    const val KEY_SHOWCASE_FAVORITE_CHANNELS = "key_showcase_favorite_channel"
    const val KEY_SHOWCASE_MOOD_VOTING = "key_showcase_mood_voting"
    const val KEY_SHOWCASE_PET_MEMBER = "key_showcase_pet_member"
    const val KEY_SHOWCASE_PLAYER_GESTURE = "key_showcase_player_gesture"
    const val KEY_SHOWCASE_PAGE_PUSH_CHANNEL = "key_showcase_page_push_channel"
    /**
     * Deprecated showcase keys sit beside ones that are not annotated, such as
     * KEY_SHOWCASE_VIEW_LIST_GESTURE and KEY_SHOWCASE_VIEW_LEADERBOARD. Check each constant's
     * annotation before using it.
     */
    @Deprecated("Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_BUTTON = "key_showcase_view_list_button"
    @Deprecated("Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_BUTTON_FAV = "key_showcase_view_list_button_fav"
    @Deprecated("Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_LAYOUT = "key_showcase_view_list_layout"
    @Deprecated("Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_LIST_REC = "key_showcase_view_list_recommend"
    const val KEY_SHOWCASE_VIEW_LIST_GESTURE = "key_showcase_view_list_gesture"
    const val KEY_SHOWCASE_VIEW_NEWS_GESTURE = "key_showcase_view_news_gesture"
    const val KEY_SHOWCASE_VIEW_EVENT_PLAYER_GESTURE = "key_showcase_view_event_player_gesture"
    const val KEY_SHOWCASE_VIEW_LEADERBOARD = "key_showcase_view_leaderboard"
    @Deprecated("Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_ADD_VIDEO_CHANNEL = "key_showcase_view_add_video_channel"
    @Deprecated("Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_TV_WALL_CLICK = "key_showcase_view_tv_wall_click"
    @Deprecated("Since v5.4.0, no longer use this key to record showcase info.")
    const val KEY_SHOWCASE_VIEW_TV_WALL_CLICK_CHAT = "key_showcase_view_tv_wall_click_chat"
    //關鍵字搜尋功能新手引導
    @Deprecated("Since v5.2.0, no longer use this key to show tag search promotion.")
    const val KEY_SHOWCASE_VIEW_TAG_SEARCH = "key_showcase_view_tag_search"
    //子分類書籤功能新手引導
    @Deprecated("Since v5.2.0, no longer use this key to show subcategory bookmark promotion.")
    const val KEY_SHOWCASE_VIEW_SUBCATEGORY_BOOKMARK = "key_showcase_view_subcategory_bookmark"
    /** Since v5.3.0, do not use this key to show profile must fill. */
    @Deprecated("Since v5.3.0, no longer use this key to show profile must fill")
    const val KEY_SHOWCASE_MEMBER_MUST_FILL = "key_showcase_member_must_fill"

    @Deprecated("Since v5.5.7, shortcut has been removed from member center")
    const val KEY_SHOWCASE_VIEW_MEMBER_CENTER_WIDGET = "key_showcase_view_member_center_widget"
    /**
     * Unlike KEY_SHOWCASE_VIEW_MEMBER_CENTER_WIDGET just above, this showcase key carries no
     * deprecation.
     */
    const val KEY_SHOWCASE_VIEW_WIDGET_SETTING = "key_showcase_view_widget_setting"

    @Deprecated("Since v5.3.6, remove this feature")
    const val KEY_NEW_FEATURE_HINT_LIST = "key_new_feature_hint_list"
    @Deprecated("Since v5.8.0, remove this feature")
    const val KEY_DEV_FAKE_BEACON_IDS = "key_dev_fake_beacon_ids"

    /**
     * The video player and the video news player use separate sound effect keys, so each player
     * keeps its own setting.
     */
    const val KEY_VIDEO_PLAYER_SOUND_EFFECT_ON = "key_video_player_sound_effect_on"
    const val KEY_VIDEO_NEWS_PLAYER_SOUND_EFFECT_ON = "key_video_news_player_sound_effect_on"
    @Deprecated("Since v5.4.0, phase out Bobuting(type L)")
    const val KEY_BOBUTING_SOUND_EFFECT_ON = "key_bobuting_sound_effect_on"
    @Deprecated("Since v5.8.0, remove this feature")
    const val KEY_ENABLE_BEACON_FAKE_DATA = "key_enable_beacon_fake_data"

    /**
     * The matching default is DEF_FONT_SIZE_SCALE, the Int 0.
     */
    const val KEY_FONT_SIZE_SCALE = "key_font_size_scale"

    const val KEY_DANMAKU_SWITCH_ON = "key_danmaku_switch_on"

    //存放最後消耗videoId廣告之id
    const val KEY_LAST_CONSUMED_VIDEO_ID = "last_consumed_video_id"
    //存放最後消耗Liveid廣告之id
    const val KEY_LAST_CONSUMED_LIVE_ID = "last_consumed_live_id"

    const val KEY_DONGSEN_BANNER_RECORDS = "key_dongsen_banner_records"

    //評分提醒（預設為true）
    const val DEF_VALUE_CONTENT_RATING_REMIND = true
    /**
     * These false defaults pair with KEY_CONTENT_MOBILE_LOADING and KEY_CONTENT_CHINA_FILTER
     * declared above.
     */
    const val DEF_VALUE_CONTENT_MOBILE_LOADING = false
    const val DEF_VALUE_CONTENT_CHINA_FILTER = false
    /**
     * This default is an Int, so KEY_FONT_SIZE_SCALE fits getInt.
     */
    const val DEF_FONT_SIZE_SCALE = 0
    //推播預設值true
    const val DEF_VALUE_PUSH_LIGHT = true
    //推播預設值 true
    const val DEF_VALUE_PUSH_SOUND = true
    //推播預設值true
    const val DEF_VALUE_PUSH_NOTIFICATION = true
    //推播預設值true
    const val DEF_VALUE_PUSH_VIBRATION = true
    /**
     * The list holds ten comma-separated entries inside brackets, every one of them 1. It is one
     * String literal, not an array.
     */
    const val DEF_VALUE_PUSH_CHANNEL_SWITCH = "[1,1,1,1,1,1,1,1,1,1]"

    /**
     * The L suffix makes this const a Long. Without it the literal would be an Int and would no
     * longer fit a Long default.
     */
    const val DEF_VALUE_COMMENT_MESSAGE_EXPIRED_TIME = 0L //更新留言快到時間點的事件判斷
    const val DEF_VALUE_LOCATION_UPDATE_EXPIRED_TIME = 0L
    const val DEF_VALUE_SHARE_PREFERENCE_VERSION  = 0
    const val DEF_VALUE_SHORTCUTS_VERSION = 0
    //app 進行中的時候是否啟動寵物推播同步失敗
    const val DEF_VALUE_PET_PUSH_SYNC_FAILED = false
    const val DEF_VALUE_SHOW_THIRD_PARTY_AD_WEBVIEW = false
    /**
     * This is the default for KEY_LAUNCHER_LOG, declared among the general keys above.
     */
    const val DEF_VALUE_LAUNCHER_LOG = false
    /**啟動apilist*/
    const val DEF_VALUE_ENABLE_JDEV_APILIST = false
    /**啟動api詳細紀錄*/
    const val DEF_VALUE_ENABLE_API_DETAIL_LOG = false
    /**停用ＡＰＰ開啟之廣告判斷**/
    const val DEF_VALUE_DISABLE_APP_ADS = false
    /**啟動google廣告***/
    const val DEF_VALUE_ENABLE_GOOGLE_ADS = true
    /**無廣告前端判斷*/
    const val DEF_VALUE_ENABLE_NO_AD = false
    /**
     * This default pairs with the deprecated KEY_CONTENT_RECOMMEND_NEWS_ENABLED.
     */
    const val DEF_VALUE_RECOMMEND_NEWS = false
    const val DEF_VALUE_REC_NEWS_FAKE_DATA = false

    /**
     * Both event prefixes end in an underscore, so appended text stays separated: adding "12"
     * gives "key_event_vote_prefix_12".
     */
    const val PREFIX_KEY_EVENT_VOTE = "key_event_vote_prefix_"
    const val PREFIX_KEY_EVENT_FOLLOWED_PARTICIPANTS = "key_event_followed_participants_prefix_"
}
