/*
 * Shared constants with no logic of their own: string keys for Intent extras and Bundle arguments,
 * int, short and string type codes, activity request codes, and a few lookup collections. Code
 * elsewhere agrees on data only by using the same constant. The String and primitive fields are
 * compile-time constants, so Java copies their values into every class that reads them, and a
 * changed value takes effect there only after recompiling. The collection fields are built once
 * when the class initialises and are shared across the process. The Arrays.asList lists are
 * fixed-size, while the map, sparse array and array list can be changed by any caller, and every
 * reader sees that change.
 */
package net.lantetix.phone.common.constant;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import yh.NewsChannelSelectedFrames;
import yh.NewsKindToHaveReadTypeMap;
import yh.TypePushToMenuMap;

public class EtConst {
    /**
     * Plain int codes, so any int compiles where one is expected, including values outside 0..1.
     * The 0 value is also Java's default for an unset int field, so an uninitialised field reads
     * as the webview type.
     */
    public static final int APP_LINK_TYPE_WEBVIEW = 0;
    public static final int APP_LINK_TYPE_BROWSER = 1;

    /**
     * Compare these with equals. The == operator only matches when both sides are the same
     * interned literal, and a value read from storage or the network is a new String object.
     */
    public final static String PRODUCT_LANTETIX = "lantetix";
    public final static String PRODUCT_ETSTAR = "etstar";
    public final static String PRODUCT_ETSTAR_CN = "etstarcn";

    public final static String EMPTY_STRING = "";

    // API
    public final static String RETURN_CODE_OK = "ok";
    /**
     * String codes that sit beside RETURN_CODE_OK. A code parsed from a response is a new String,
     * so == would be false even when the text matches. Use equals, with the constant on the left
     * so that a null code gives false rather than a NullPointerException.
     */
    public final static String RETURN_CODE_FAIL_ERROR = "fail_error";
    public final static String RETURN_CODE_NO_MATCH_LIST_ID = "no_match_list_id";
    public final static String RETURN_CODE_FAIL_PARAM = "fail_param";

    // Key
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_KIND = "kind";
    public static final String KEY_POSITION = "position";

    /**
     * This and the other keys with the net.lantetix.ETstar. prefix are namespaced. The bare keys
     * above (title, type, kind, position) are not, so they can clash with an extra of the same
     * name put into the same bundle elsewhere.
     */
    public static final String KEY_ETMALL_PREFIX_URL = "net.lantetix.ETstar.EtMallPrefixUrl";

    public static final String KEY_GO_TO_BIND_ETMALL = "net.lantetix.ETstar.GoToBindEtMall";

    /**
     * These keys, like KEY_TERM_PRIVACY, KEY_MESSAGE, the GA, M1, M2 and search keys and several
     * below, are bare strings without the namespace prefix. The clash risk described above applies
     * to them as well.
     */
    public static final String KEY_IS_VIEW_PAGER = "is_view_pager";
    public static final String KEY_NESTED_SCROLL = "nested_scroll";
    public static final String KEY_LOADING_CONTROL = "key_loading_control";

    public static final String KEY_FOCUS_NEWS = "net.lantetix.ETstar.FocusNews";
    public static final String KEY_EVENT_VIDEO = "net.lantetix.ETstar.EventVideo";

    // ---- DeepLinking ----
    public static final String KEY_DEEP_LINK_TYPE = "net.lantetix.ETstar.DeepLinkType";
    public static final String KEY_DEEP_LINK_BUNDLE = "net.lantetix.ETstar.DeepLinkData";
    public static final String KEY_DMP_REFERRER_URI = "net.lantetix.ETstar.DmpReferrerUri";

    // ---- Member ----
    public static final String KEY_MEMBER_ENTRY = "net.lantetix.ETstar.MemberEntry";
    public static final String KEY_MEMBER_PAGE = "net.lantetix.ETstar.MemberPage";
    public static final String KEY_SESSION = "net.lantetix.ETstar.session";

    // ---- Settings ----
    public static final String KEY_RELOAD_CONTENT_WHEN_SHOWN = "net.lantetix.ETstar.ReloadContentWhenShown";
    public static final String KEY_TERM_PRIVACY = "key_term_privacy";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_INVOICE_RES = "net.lantetix.ETstar.InvoiceResources";
    public static final String KEY_INVOICE_FEATURE = "net.lantetix.ETstar.InvoiceFeature";
    public static final String KEY_INVOICE_TERM = "net.lantetix.ETstar.InvoiceTerm";
    public static final String KEY_IS_POINT_LIST_PAGE = "net.lantetix.ETstar.IsPointListPage";

    // ---- GA Type ----
    public static final String KEY_GA_TYPE = "ga_type";
    public static final String KEY_GA_LINK_EVENT = "ga_link_event";

    public static final String KEY_GA_SCREEN_NAME = "net.lantetix.ETstar.GaScreenName";
    public static final String KEY_GA_ACTION = "net.lantetix.ETstar.GaAction";
    public static final String KEY_GA_LABEL = "net.lantetix.ETstar.GaLabel";
    public static final String KEY_GA4_ARGS = "net.lantetix.ETstar.Ga4Args";
    public static final String KEY_GA_VIDEO_SUBCATEGORY = "net.lantetix.ETstar.GaVideoSubCategory";

    // ---- WebView ----
    public static final String KEY_URL = "net.lantetix.ETstar.Url";
    public static final String KEY_IS_ADULT = "net.lantetix.ETstar.IsAdult";
    public static final String KEY_WEB_NEWS_CHANNEL_TITLE = "net.lantetix.ETstar.WebNewsChannelTitle";
    public static final String KEY_AD_ENABLE = "net.lantetix.ETstar.AdEnable";
    public static final String KEY_SHOW_CLOSE_BTN = "net.lantetix.ETstar.ShowCloseBtn";
    public static final String KEY_DISABLE_COVER_AD = "net.lantetix.ETstar.DisableCoverAd";
    public static final String KEY_HAVE_READ_FROM_ACTIVITY = "net.lantetix.ETstar.HaveReadFromActivity";
    public static final String KEY_IS_PRIVACY_POLICY = "net.lantetix.ETstar.IsPrivacyPolicy";

    // ---- News Frame ----
    public static final short ET_NEWS_KIND_UNKNOWN = 0;
    public static final short ET_NEWS_KIND_NORMAL = 1;
    public static final short ET_NEWS_KIND_LEMON = 5;

    /**
     * Keyed by int, so a short kind widens automatically when passed to get. SparseArray.get
     * returns null for a kind with no entry, and unboxing that null into a short throws
     * NullPointerException. Use get with a default, or check for null, when the kind may be
     * unmapped.
     */
    public static final SparseArray<Short> NEWS_KIND_TO_HAVE_READ_TYPE = new NewsKindToHaveReadTypeMap();

    public static final String KEY_IS_FROM_WIDGET = "net.lantetix.ETstar.IsFromWidget";
    public static final String KEY_WIDGET_ID = "net.lantetix.ETstar.WidgetId";
    public static final String KEY_IS_INTO_COMMENT = "net.lantetix.ETstar.IsIntoComment";

    // ---- News Channel Selector ----
    public static final ArrayList<Integer> NEWS_CHANNEL_SELECTED_FRAMES = new NewsChannelSelectedFrames();

    public static final String KEY_TAB_NAME = "net.lantetix.ETstar.TabName";
    public static final String KEY_SUB_TAB_NAME = "net.lantetix.ETstar.SubTabName";

    // ---- Tracker ----
    public static final String KEY_PV_TRACKER_INFO = "net.lantetix.ETstar.PvTrackerInfo";
    public static final String KEY_TASK_TYPE = "net.lantetix.ETstar.TaskType";
    public static final String KEY_PV_REQ_TAG = "net.lantetix.ETstar.PvReqTag";

    public static final String KEY_IS_FROM_CHANNEL_FRAME = "net.lantetix.ETstar.IsFromChannelFrame";
    public static final String KEY_COVER_AD_URL = "net.lantetix.ETstar.CoverAdUrl";
    public static final String KEY_LAST_VIDEO = "net.lantetix.ETstar.LastVideo";
    public static final String KEY_NEW_WEB_PAGE_BY_ANCHOR_TYPE = "net.lantetix.ETstar.ShouldNewWebPageByAnchorType";
    public static final String KEY_SCREEN_MODE = "net.lantetix.ETstar.ScreenMode";
    public static final String KEY_CHANNEL_TYPE = "net.lantetix.ETstar.ChannelType";
    public static final String KEY_BUNDLE_SOURCE_TYPE = "net.lantetix.ETstar.BundleSourceType";
    public static final String KEY_LIVE_TIME = "net.lantetix.ETstar.LiveTime";
    public static final String KEY_VIDEO_TYPE = "net.lantetix.ETstar.VideoType";
    public static final String KEY_EVENT_VIDEO_TYPE = "net.lantetix.ETstar.EventVideoType";

    // ---- Ads ----
    public static final int AD_TYPE_NONE = 0;
    public static final int AD_TYPE_LAUNCH = 1;
    public static final int AD_TYPE_RESUME = 2;
    public static final int AD_TYPE_AD2 = 3;
    public static final int AD_TYPE_NEWS_PAGE = 4;
    public static final int AD_TYPE_LIST_AD = 5;
    /**
     * A string code, compared against text values. It is not interchangeable with the int
     * AD_TYPE_LIST_AD, which is 5.
     */
    public static final String ET_AD_TYPE_LIST = "list";

    // ---- Media Type ----
    public static final String ET_TYPE_A = "a";
    public static final String ET_TYPE_B = "b";
    public static final String ET_TYPE_C = "c";
    public static final String ET_TYPE_D = "d";
    public static final String ET_TYPE_E = "e";
    public static final String ET_TYPE_F = "f";
    public static final String ET_TYPE_G = "g";
    public static final String ET_TYPE_H = "h";
    public static final String ET_TYPE_SP = "sp";
    public static final String ET_TYPE_J = "j";
    public static final String ET_TYPE_K = "k";
    /**
     * Deprecated and absent from every list below, so a type of "l" is rejected by any contains
     * check against those lists.
     */
    @Deprecated
    public static final String ET_TYPE_L = "l";
    public static final String ET_TYPE_M = "m";
    public static final String ET_TYPE_N = "n";
    public static final String ET_TYPE_O = "o";
    public static final String ET_TYPE_P = "p";
    public static final String ET_TYPE_Q = "q";
    public static final String ET_TYPE_UNKNOWN = "unknown";
    /**
     * Membership is tested with equals, case by case. Some codes sit in several lists: P is in
     * both EXTRA_LAUNCH_TYPE and SUPPORT_LAUNCH_AD_TYPES, O in EXTRA_LAUNCH_TYPE and
     * SUPPORT_LIST_AD_TYPES, and A in both support lists. Arrays.asList gives fixed-size lists, so
     * add and remove throw UnsupportedOperationException, while set still replaces an element in
     * place.
     */
    public static final List<String> EXTRA_LAUNCH_TYPE = Arrays.asList(ET_TYPE_E, ET_TYPE_F, ET_TYPE_G, ET_TYPE_H, ET_TYPE_O, ET_TYPE_P, ET_TYPE_Q);
    public static final List<String> SUPPORT_LAUNCH_AD_TYPES = Arrays.asList(ET_TYPE_A, ET_TYPE_J, ET_TYPE_K, ET_TYPE_M, ET_TYPE_N, ET_TYPE_P);
    public static final List<String> SUPPORT_LIST_AD_TYPES = Arrays.asList(ET_TYPE_A, ET_TYPE_O);
    /**
     * Every entry here, J and K, is also in SUPPORT_LAUNCH_AD_TYPES. A type that passes this check
     * therefore also passes a launch-ad support check.
     */
    public static final List<String> TV_WALL_TYPES = Arrays.asList(ET_TYPE_J, ET_TYPE_K);

    // ---- Launch Type ----
    public static final int LAUNCH_TYPE_NONE = 0;
    public static final int LAUNCH_TYPE_PUSH = 1;
    public static final int LAUNCH_TYPE_REALTIME = 2;
    public static final int LAUNCH_TYPE_DEEPLINK = 3;
    public static final int LAUNCH_TYPE_SEARCH = 4;
    public static final int LAUNCH_TYPE_BOOKMARK = 5;
    public static final int LAUNCH_TYPE_COVERAGE = 6;
    public static final int LAUNCH_TYPE_SUB_CHANNEL = 7;
    public static final int LAUNCH_TYPE_WEATHER = 8;
    public static final int LAUNCH_TYPE_NEVENT = 9;
    public static final int LAUNCH_TYPE_SHORTCUT_CATEGORY = 10;
    public static final int LAUNCH_TYPE_NEWS_WIDGET = 11;

    /**
     * A shared, mutable HashMap built by its own class's constructor. get returns null for a key
     * with no entry, so callers must handle null before using the result. A put by any caller is
     * visible to every other reader.
     */
    public static final HashMap<String, String> TYPE_PUSH_TO_MENU = new TypePushToMenuMap();

    // ---- M1 Info ----
    public static final String KEY_LAUNCH_TYPE = "key_launch_type";
    public static final String KEY_LAUNCH_AD = "key_launch_ad";
    public static final String KEY_M1_TYPE = "m1_type";
    public static final String KEY_M1_JSON = "m1_json";
    public static final String KEY_M1_TITLE = "m1_title";

    // ---- ExtraData Config Info ----
    public static final String KEY_EXTRA_DATA_CONFIG = "net.lantetix.ETstar.ExtraDataConfig";

    // ---- M2 Info ----
    public static final String KEY_M2_URL = "m2_url";
    public static final String KEY_M2_TITLE = "m2_title";
    public static final String KEY_M2_POSITION = "m2_position";
    public static final String KEY_M2_AD2_TIME = "m2_ad2_time";
    public static final String KEY_M2_AD2_CODE = "m2_ad2_code";

    // ---- Route Request Code ----
    public final static int REQUEST_CODE_AD_COVER = 4096;
    public final static int REQUEST_CODE_EXTERNAL_LAUNCH = REQUEST_CODE_AD_COVER + 2;
    public final static int REQUEST_CODE_INTERNAL_LAUNCH = REQUEST_CODE_AD_COVER + 1;
    public final static int REQUEST_CODE_LOGIN_MEMBER = REQUEST_CODE_AD_COVER + 5;
    public final static int REQUEST_CODE_PERMISSIONS = REQUEST_CODE_AD_COVER + 6;
    public final static int REQUEST_CODE_TRACK_START_POS = REQUEST_CODE_AD_COVER + 7;
    public final static int REQUEST_CODE_FROM_SEARCH = REQUEST_CODE_AD_COVER + 8;
    public final static int REQUEST_CODE_FILE_CHOOSER = REQUEST_CODE_AD_COVER + 9;
    public final static int REQUEST_CODE_CONTINUE_PLAY = REQUEST_CODE_AD_COVER + 10;
    public final static int REQUEST_CODE_BOOKMARK_ADD_NEWS = REQUEST_CODE_AD_COVER + 11;
    public final static int REQUEST_CODE_BOOKMARK_DELETE_NEWS = REQUEST_CODE_AD_COVER + 12;
    public final static int REQUEST_CODE_BOOKMARK_ADD_VIDEO = REQUEST_CODE_AD_COVER + 13;
    public final static int REQUEST_CODE_BOOKMARK_DELETE_VIDEO = REQUEST_CODE_AD_COVER + 14;
    public final static int REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY = REQUEST_CODE_AD_COVER + 15;
    public final static int REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY = REQUEST_CODE_AD_COVER + 16;
    public final static int REQUEST_CODE_LOGIN_MEMBER_BEFORE_VIEW_PROFILE = REQUEST_CODE_AD_COVER + 19;
    /**
     * Lines are not in numeric order: this code is 4096 + 18 = 4114, declared after 4115. Check a
     * new offset against every line, not just the last. Offsets 3, 4, 17, 20, 26 and 28 are unused
     * here.
     */
    public final static int REQUEST_CODE_REC_NEWS_PAGER = REQUEST_CODE_AD_COVER + 18;
    public static final int REQUEST_CODE_MEMBER_VERIFY_PHONE = REQUEST_CODE_AD_COVER + 21;
    public static final int REQUEST_CODE_TASK_SHARE = REQUEST_CODE_AD_COVER + 22;
    public static final int REQUEST_CODE_WIDGET_SETTINGS = REQUEST_CODE_AD_COVER + 23;
    public static final int REQUEST_CODE_HOROSCOPE_STATUS = REQUEST_CODE_AD_COVER + 24;
    public static final int REQUEST_CODE_SIMPLE_LIST = REQUEST_CODE_AD_COVER + 25;
    public static final int REQUEST_CODE_PET_LOGIN_MEMBER = REQUEST_CODE_AD_COVER + 27;
    /**
     * Also out of order: 4126 is declared before BOUND_TO_ETMALL at 4125.
     */
    public static final int REQUEST_CODE_BACK_FROM_TASK_LIST = REQUEST_CODE_AD_COVER + 30;
    public static final int REQUEST_CODE_BOUND_TO_ETMALL = REQUEST_CODE_AD_COVER + 29;
    public static final int REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE = REQUEST_CODE_AD_COVER + 31;
    /**
     * The highest code is 4096 + 32 = 4128, so the next unused offset after the end is 33.
     */
    public static final int REQUEST_CODE_PET_LOGIN_MEMBER_AND_TEMP_CODE = REQUEST_CODE_AD_COVER + 32;

    // ---- Route Result Code ----
    public final static String RESULT_BACK_TO_LIST_PAGE = "back_to_list_page";

    // ---- Member ----
    public static final String KEY_PET_MEMBER_ACCOUNT_INFO_BEAN = "net.lantetix.ETstar.PetMemberAccountInfoBean";
    public static final String KEY_RENEW_MEMBER_MEDIA = "key_renew_member_media";

    // ---- MediaList ----
    public static final String KEY_MEDIA_LIST = "net.lantetix.ETstar.MediaList";
    public static final String KEY_MEDIA_POSITION = "net.lantetix.ETstar.MediaPosition";

    // ---- Bookmark ----
    public static final String KEY_BOOKMARK_TYPE = "net.lantetix.ETstar.BookmarkType";
    public static final String KEY_VIEW_MORE_BOOKMARK = "net.lantetix.ETstar.ViewMoreBookmark";

    // ---- Shortcut ----
    public static final String KEY_SUBCATEGORY_BEAN = "net.lantetix.ETstar.SubcategoryBean";
    public static final String KEY_ENTER_FROM_SHORTCUT = "net.lantetix.ETstar.EnterFromShortcut";
    public static final String KEY_SINGLE_CHANNEL_BEAN = "net.lantetix.ETstar.SingleChannelBean";

    // ---- Limit Year ----
    public static final String KEY_LIMIT_FB_WINDOW = "net.lantetix.ETstar.LimitFbWindow";

    /**
     * Channel type codes 1, 3, 4, 5, 6, 10, 11 and 12. Values 0, 2, 7, 8 and 9 have no constant
     * here, so a switch on these codes should keep a default branch.
     */
    public static final int CHS_TYPE_NEWS = 1;
    public static final int CHS_TYPE_WEATHER = 3;
    public static final int CHS_TYPE_COVERAGE = 4;
    public static final int CHS_TYPE_HOROSCOPE = 5;
    public static final int CHS_TYPE_TAROT = 6;
    public static final int CHS_TYPE_RECOMMEND_NEWS = 10;
    public static final int CHS_TYPE_RECOMMEND_NEWS_VOICE = 11;
    public static final int CHS_TYPE_LEADERBOARD_NEWS = 12;

    public static final String KEY_CHS_TYPE = "net.lantetix.ETstar.ChsType";

    public static final String KEY_TAROT_TYPE = "net.lantetix.ETstar.TarotType";

    public static final String KEY_COVERAGE_BEAN = "net.lantetix.ETstar.CoverageBean";

    // ---- Leaderboard ----
    public static final String KEY_COPY_LIST_FROM_DB = "net.lantetix.ETstar.CopyListFromDB";
    public static final String KEY_SHOW_ONLINE = "net.lantetix.ETstar.ShowOnline";
    public static final String KEY_IS_FROM_LEADERBOARD = "net.lantetix.ETstar.IsFromLeaderboard";
    public static final String KEY_PARTICIPANT_ID = "net.lantetix.ETstar.ParticipantId";
    public static final String KEY_CAMPAIGN_TYPE = "net.lantetix.ETstar.CampaignType";

    // ---- Widget ----
    public static final String KEY_WIDGET_NAME = "net.lantetix.ETstar.WidgetName";
    public static final String KEY_WIDGET_AUTO_REFRESH = "net.lantetix.ETstar.WidgetAutoRefresh";
    public static final String KEY_SUB_MENU_ID = "net.lantetix.ETstar.SubMenuId";
    public static final String KEY_MENU_ID = "net.lantetix.ETstar.MenuId";
    public static final String KEY_ROOT_ID = "net.lantetix.ETstar.RootId";
    public static final String KEY_PARENT_ID = "net.lantetix.ETstar.ParentId";
    public static final String KEY_SUB_ID = "net.lantetix.ETstar.SubId";
    public static final String KEY_LIST_ID = "net.lantetix.ETstar.ListId";
    public static final String KEY_LIST_NAME = "net.lantetix.ETstar.ListName";
    public static final String KEY_PARENT_NEWS_KIND = "net.lantetix.ETstar.ParentNewsKind";
    public static final String KEY_LIVE_FRAME_TAB_FOCUS_SORT = "net.lantetix.ETstar.LiveFrameTabFocusSort";
    public static final String KEY_EVENT_TAB_ID = "net.lantetix.ETstar.EventTabId";
    /**
     * Elements are boxed Short values 0, 1, 2 and 6. contains(0) boxes the literal as an Integer,
     * which never equals a Short, so it returns false. Call contains((short) 0), or pass a short
     * variable. The list is fixed-size.
     */
    public static final List<Short> SUPPORTED_EVENT_TAB_TYPES = Arrays.asList((short) 0, (short) 1, (short) 2, (short) 6);
    public static final String KEY_EVENT_INFO = "net.lantetix.ETstar.EventInfo";
    public static final String KEY_SIMPLE_ITEM_BEAN_LIST = "net.lantetix.ETstar.SimpleItemBeanList";
    public static final String KEY_SIMPLE_ITEM_BEAN_SELECTED = "net.lantetix.ETstar.SimpleItemBeanSelected";
    public static final String KEY_SIMPLE_LIST_CLICK_ENABLE = "net.lantetix.ETstar.SimpleListClickEnable";
    public static final String KEY_DESCRIPTION_RES_ID = "net.lantetix.ETstar.DescriptionResId";
    public static final String KEY_VIEW_PAGER_ID = "net.lantetix.ETstar.ViewPagerId";
    public static final String KEY_TAB_BEAN = "net.lantetix.ETstar.TabBean";
    public static final String KEY_SHOW_SEARCH_OPTION = "net.lantetix.ETstar.ShowSearchOption";
    public static final String KEY_IMITATE_TAB_BEAN = "net.lantetix.ETstar.ImitateTabBean";
    public static final String KEY_SEARCH_PAGE = "net.lantetix.ETstar.SearchPage";
    public static final String KEY_CATEGORY = "net.lantetix.ETstar.Category";
    public static final String KEY_SHOW_LAUNCHER_SCREEN = "net.lantetix.ETstar.ShowLauncherScreen";
    public static final String KEY_ID = "net.lantetix.ETstar.Id";
    public static final String KEY_SHOW_TAG_SEARCH = "net.lantetix.ETstar.ShowTagSearch";
    public static final String KEY_EVENT_ID = "net.lantetix.ETstar.EventId";
    /**
     * The stored text is "key_search_keywords", plural. Always go through the constant rather than
     * typing the string.
     */
    public static final String KEY_SEARCH_KEYWORD = "key_search_keywords";
    public static final String KEY_SEARCH_FROM = "key_search_from";
    public static final String KEY_WIDGET_SETTING_SORT_ARRAY = "net.lantetix.ETstar.WidgetSettingSortArray";
    public static final String KEY_SHOW_PAGE_COUNT = "net.lantetix.ETstar.ShowPageCount";

    public static final String KEY_DATA_LIST = "net.lantetix.ETstar.DataList";
    public static final String KEY_IS_LIVE = "key_is_live";

    // ---- RecNewsPager ----
    public static final String KEY_NEWS_ITEM = "key_news_item";
    public static final String KEY_NEWS_ITEM_ARRAY = "key_news_item_array";

    public static final String KEY_HASH_CODE = "key_hash_code";
    public static final String KEY_HIDE_FOOTER = "key_hide_footer";
    public static final String KEY_IS_FROM_DEEP_LINK = "net.lantetix.ETstar.IsFromDeepLink";
    public static final String KEY_IS_FROM_SETTINGS = "net.lantetix.ETstar.IsFromSettings";
    public static final String KEY_IS_PARENT_HIT_PV = "net.lantetix.ETstar.IsParentHitPv";
    public static final String KEY_IS_FULL_GA_SCREEN = "net.lantetix.ETstar.IsFullGaScreen";
    public static final String KEY_CONTINUE_PLAY_POSITION = "net.lantetix.ETstar.ContinuePlayPosition";
    public static final String KEY_TARGET_PAGE_INDEX = "net.lantetix.ETstar.TargetPageIndex";
    public static final String KEY_DISPLAY_CAMPAIGN_UI = "net.lantetix.ETstar.DisplayCampaignUi";
    public static final String KEY_ENTRY_ARGS = "net.lantetix.ETstar.EntryArgs";
    public static final String KEY_ENTRY_EXTRAS = "net.lantetix.ETstar.EntryExtras";
    public static final String KEY_DISCOUNT_INFO = "net.lantetix.ETstar.DiscountInfo";
    public static final String KEY_PRIMARY_ITEM_ARGUMENTS = "net.lantetix.ETstar.PrimaryItemArguments";
    public static final String KEY_ENTRY_PAGE_KIND = "net.lantetix.ETstar.EntryPageKind";
    public static final String KEY_ENTRY_CHS_TYPE = "net.lantetix.ETstar.EntryChsType";
    public static final String KEY_ENTRY_DEEP_CAMPAIGN_ID = "net.lantetix.ETstar.EntryDeepCampaignId";
    public static final String KEY_ENTRY_DEEP_LEADERBOARD_TAB_ID = "net.lantetix.ETstar.EntryDeepLeaderboardTabId";
    public static final String KEY_HOROSCOPE_ENTRY_BEAN = "net.lantetix.ETstar.HoroscopeEntryBean";
    public static final String KEY_NEED_TO_CHECK_LOGIN_STATUS = "net.lantetix.ETstar.NeedToCheckLoginStatus";
    public static final String KEY_HOROSCOPE_STATUS = "net.lantetix.ETstar.HoroscopeStatus";
    public static final String KEY_INTO_CHATROOM = "net.lantetix.ETstar.ChatRoom";
    public static final String KEY_DAILY_HOROSCOPE_LIST_BEAN = "net.lantetix.ETstar.DailyHoroscopeListBean";
    public static final String KEY_IS_FROM_SHORTCUTS = "net.lantetix.ETstar.IsFromShortcuts";
    public static final String KEY_DATA_BEAN = "net.lantetix.ETstar.DataBean";
    public static final String KEY_MOOD_COUNT_LIST = "net.lantetix.ETstar.MoodCountList";
    public static final String KEY_UPDATE_MOOD_COUNT_LIST = "net.lantetix.ETstar.UpdateMoodCountList";
    public static final String KEY_DATA_STRING = "net.lantetix.ETstar.DataString";
    /**
     * These four values keep a lower-case key_ suffix after the namespace prefix. A reader must
     * use the constant, since the text differs in style from the other namespaced keys.
     */
    public static final String KEY_NEXT_URL = "net.lantetix.ETstar.key_next_url";
    public static final String KEY_NEXT_TITLE = "net.lantetix.ETstar.key_next_title";
    public static final String KEY_PREVIOUS_URL = "net.lantetix.ETstar.key_previous_url";
    public static final String KEY_PREVIOUS_TITLE = "net.lantetix.ETstar.key_previous_title";
    public static final String KEY_ORI_AD_URL = "key_ori_ad_url";
    public static final String KEY_IS_FROM_SEARCH = "key_is_from_search";
    public static final String KEY_BACK_TO_PREVIOUS = "key_back_to_previous";

    public static final String KEY_COVER_AD = "key_cover_ad";
    public static final String KEY_BACK_TO_PARENT = "net.lantetix.ETstar.BackToParent";
    public static final String KEY_DISABLE_WEBVIEW_TITLE = "net.lantetix.ETstar.DisableWebViewTitle";
    public static final String KEY_CLOSE_LAUNCH_INTENT = "net.lantetix.ETstar.CloseLaunchIntent";
    public static final String KEY_ACTION_BACK_TO_PREVIOUS = "net.lantetix.ETstar.ActionBackToPrevious";

    /**
     * A pair of bare keys that are set together. Both lack the namespace prefix.
     */
    public static final String KEY_ACTION_BACK_TO_CUSTOMIZED_PARENT_CLASS_NAME = "key_action_back_to_customized_parent_class_name";
    public static final String KEY_ACTION_BACK_TO_CUSTOMIZED_PARENT_BUNDLE = "key_action_back_to_customized_parent_bundle";

    public static final String KEY_EXTRA_CONTENT_TOP_PADDING = "extra_content_top_padding";

    public static final String KEY_BARCODE_TYPE = "net.lantetix.ETstar.BarcodeType";
    public static final String KEY_DEFAULT_VIDEO_BEAN = "net.lantetix.ETstar.DefaultVideoBean";
    public static final String KEY_SHOULD_SHOW_ADULT_TIPS = "net.lantetix.ETstar.ShouldShowAdultTips";

    // ---- Validity ----
    public final static int VALIDITY_TYPE_DAY = 0;
    public final static int VALIDITY_TYPE_DATE = 1;

    /**
     * Negative long ids for special sub-menus: -1 and -2. They are long, so they compare directly
     * with long ids without a cast.
     */
    public final static long SUB_MENU_ID_REC_NEWS = -1;
    public final static long SUB_MENU_ID_SINGLE_CHANNEL = -2;

    /**
     * It has the same value, -1, as SUB_MENU_ID_REC_NEWS. A bare -1 alone cannot tell the two
     * apart, so the caller must know which kind of id it holds.
     */
    public final static long SUB_CHANNEL_ID_MAIN = -1;

    /**
     * The standard MIME type for HTML content.
     */
    public final static String MIME_TYPE_HTML = "text/html";
}
