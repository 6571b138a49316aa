/*
 * Reads a flat JSON object of string entries through Gson and turns it into an ApiListBean. Gson
 * fills each backing field using the key in its @SerializedName, so a missing key or a JSON null
 * leaves that field null. The custom getters then return an empty string instead, and those
 * getters are what toApiList reads. Data moves one way: deserialize into ApiListRespVo, then call
 * toApiList to get the bean. Whatever BaseRespVo adds is inherited as is and is not passed into
 * the bean here.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.ApiListBean

/**
 * The class takes no constructor parameters, so it has a no-argument constructor. Gson can create
 * it through that constructor, which runs the null initializers below before Gson writes the
 * parsed values into the fields.
 */
class ApiListRespVo : BaseRespVo() {

    /**
     * Every property here follows this pattern. Gson writes the raw value, possibly null, straight
     * into the backing field, and the getter turns null into "". For example, with
     * {"api_app_config": null} or with the key absent, the field stays null and apiAppConfig reads
     * as "". Setting the property to null from code gives the same "" on the next read. Gson
     * matches the key text exactly, so renaming the property is harmless, but editing the key
     * string changes which JSON entry fills it.
     */
    @SerializedName("api_app_config")
    var apiAppConfig: String? = null
        get() = field ?: ""

    @SerializedName("api_news_api")
    var apiNewsApi: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_news_list")
    var apiHitNewsList: String? = null
        get() = field ?: ""

    @SerializedName("api_comment")
    var apiComment: String? = null
        get() = field ?: ""

    @SerializedName("const_fb_fans_id")
    var constFbFansId: String? = null
        get() = field ?: ""

    /**
     * The key and the property name differ here: the JSON entry "rs_comments" lands in
     * apiFbCommentToken, and toApiList passes it on under that property name.
     */
    @SerializedName("rs_comments")
    var apiFbCommentToken: String? = null
        get() = field ?: ""

    @SerializedName("api_fbcomment")
    var apiFbComment: String? = null
        get() = field ?: ""

    @SerializedName("api_comment_report_item_list")
    var apiCommentReportItemList: String? = null
        get() = field ?: ""

    @SerializedName("web_clause_member_url")
    var webClauseMemberUrl: String? = null
        get() = field ?: ""

    @SerializedName("web_clause_privacy_url")
    var webClausePrivacyUrl: String? = null
        get() = field ?: ""

    @SerializedName("web_leverage_url")
    var webLeverageUrl: String? = null
        get() = field ?: ""

    @SerializedName("const_member_faq")
    var constMemberFaq: String? = null
        get() = field ?: ""

    @SerializedName("const_customer_service_email")
    var constCustomerServiceEmail: String? = null
        get() = field ?: ""

    @SerializedName("api_url_lantetix_apk")
    var apiUrlLantetixApk: String? = null
        get() = field ?: ""

    /**
     * The property carries an X suffix that the key lacks. Which JSON entry fills it still depends
     * only on "api_member".
     */
    @SerializedName("api_member")
    var apiMemberX: String? = null
        get() = field ?: ""

    @SerializedName("api_otp")
    var apiOtp: String? = null
        get() = field ?: ""

    @SerializedName("api_junglevoice")
    var apiJungleVoice: String? = null
        get() = field ?: ""

    @SerializedName("api_store_items")
    var apiStoreItems: String? = null
        get() = field ?: ""

    @SerializedName("web_exchange_item_info")
    var webExchangeItemInfo: String? = null
        get() = field ?: ""

    @SerializedName("api_get_invoice_info")
    var apiGetInvoiceInfo: String? = null
        get() = field ?: ""

    @SerializedName("rs_invoice_resources")
    var rsInvoiceResources: String? = null
        get() = field ?: ""

    @SerializedName("api_point_items")
    var apiPointItems: String? = null
        get() = field ?: ""

    @SerializedName("api_point_item_info")
    var apiPointItemInfo: String? = null
        get() = field ?: ""

    @SerializedName("api_point")
    var apiPoint: String? = null
        get() = field ?: ""

    @SerializedName("api_point_tasks")
    var apiPointTasks: String? = null
        get() = field ?: ""

    /**
     * Because the property name starts with get, its generated Java getter is getGetPushChannel.
     * Kotlin callers still write getPushChannel.
     */
    @SerializedName("get_push_channel")
    var getPushChannel: String? = null
        get() = field ?: ""

    @SerializedName("api_register_device_token")
    var apiRegisterDeviceToken: String? = null
        get() = field ?: ""

    /**
     * This property reads "api_get_phone_regions" even though its name leaves out the "get".
     */
    @SerializedName("api_get_phone_regions")
    var apiPhoneRegions: String? = null
        get() = field ?: ""

    @SerializedName("api_video_thumbnails")
    var apiVideoThumbnails: String? = null
        get() = field ?: ""

    @SerializedName("rs_tutorial")
    var rsTutorial: String? = null
        get() = field ?: ""

    @SerializedName("api_item_list_url")
    var apiItemListUrl: String? = null
        get() = field ?: ""

    @SerializedName("api_redeem_items_url")
    var apiRedeemItemsUrl: String? = null
        get() = field ?: ""

    /**
     * The key string is matched exactly, spelling included. Editing it to match the property name
     * would stop this field from being filled, and it would then always read as "".
     */
    @SerializedName("rs_default_avator_img")
    var rsDefaultAvatarImg: String? = null
        get() = field ?: ""

    @SerializedName("api_redeem_items")
    var apiRedeemItems: String? = null
        get() = field ?: ""

    @SerializedName("api_pinboard_msgs")
    var apiPinBoardMessages: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_track")
    var apiHitVideoTrack: String? = null
        get() = field ?: ""

    /**
     * The key begins with "ad_", while the property puts "Ad" in the middle of its name. It is a
     * separate entry from "api_hit_video_track" and apiHitVideoTrack above.
     */
    @SerializedName("ad_api_hit_video_track")
    var apiHitAdVideoTrack: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_play")
    var apiHitVideoPlay: String? = null
        get() = field ?: ""

    @SerializedName("api_ad_list")
    var apiAdList: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_video_content")
    var apiHitVideoContent: String? = null
        get() = field ?: ""

    @SerializedName("api_related_videos")
    var apiRelatedVideos: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_live_video")
    var apiHitLiveVideo: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_pets_member")
    var apiHitPetMember: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_member_page")
    var apiHitMemberPage: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_leaderboard")
    var apiHitLeaderboard: String? = null
        get() = field ?: ""

    @SerializedName("api_get_tag_videos")
    var apiGetTagVideos: String? = null
        get() = field ?: ""

    @SerializedName("api_search_popular")
    var apiSearchPopular: String? = null
        get() = field ?: ""

    @SerializedName("api_search_autocomplete")
    var apiSearchAutocomplete: String? = null
        get() = field ?: ""

    @SerializedName("api_search_news")
    var apiSearchNews: String? = null
        get() = field ?: ""

    @SerializedName("api_getting_member_token")
    var apiGettingMemberToken: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_et_comment")
    var apiHitEtComment: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_fb_comment")
    var apiHitFbComment: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_news_content")
    var apiHitNewsContent: String? = null
        get() = field ?: ""

    @SerializedName("api_islive")
    var apiIsLive: String? = null
        get() = field ?: ""

    @SerializedName("api_live_data")
    var apiLiveData: String? = null
        get() = field ?: ""

    @SerializedName("api_live_news")
    var apiLiveNews: String? = null
        get() = field ?: ""

    @SerializedName("api_live_list")
    var apiLiveList: String? = null
        get() = field ?: ""

    @SerializedName("api_event_channel")
    var apiEventChannel: String? = null
        get() = field ?: ""

    @SerializedName("api_event_list")
    var apiEventList: String? = null
        get() = field ?: ""

    /**
     * The key starts with "app_" while the property starts with "web". Only the key decides what
     * Gson reads.
     */
    @SerializedName("app_news_app_block")
    var webNewsAppBlock: String? = null
        get() = field ?: ""

    @SerializedName("api_naviweb")
    var apiNaviWeb: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_lemon_content")
    var apiHitLemonContent: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_info")
    var apiNeventInfo: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_live_info")
    var apiNeventLiveInfo: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_videos")
    var apiNeventVideos: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_video_info")
    var apiNeventVideoInfo: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_participant")
    var apiNeventParticipant: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_vote")
    var apiNeventVote: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_get_votes")
    var apiNeventGetVotes: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_participant_list")
    var apiNeventParticipantList: String? = null
        get() = field ?: ""

    /**
     * This key starts with an uppercase A, unlike the other keys here. Gson's key matching is
     * case-sensitive, so an entry named "api_nevent_photos" would not fill this field, and
     * apiNeventPhotos would read as "".
     */
    @SerializedName("Api_nevent_photos")
    var apiNeventPhotos: String? = null
        get() = field ?: ""

    @SerializedName("api_nevent_channels")
    var apiNeventChannels: String? = null
        get() = field ?: ""

    @SerializedName("api_dmp_news_rec")
    var apiDmpNewsRec: String? = null
        get() = field ?: ""

    /**
     * constDmp and constDmpTest are filled and copied independently. Nothing in this class chooses
     * between them.
     */
    @SerializedName("const_dmp")
    var constDmp: String? = null
        get() = field ?: ""

    @SerializedName("const_dmp_test")
    var constDmpTest: String? = null
        get() = field ?: ""

    @SerializedName("api_focus_shortcut")
    var apiFocusShortcut: String? = null
        get() = field ?: ""

    @SerializedName("api_rec_shortcut")
    var apiRecShortcut: String? = null
        get() = field ?: ""

    @SerializedName("api_coverage")
    var apiCoverage: String? = null
        get() = field ?: ""

    @SerializedName("api_blinkfeed_news")
    var apiBlinkfeedNews: String? = null
        get() = field ?: ""

    @SerializedName("api_ima_preroll")
    var apiImaPreRoll: String? = null
        get() = field ?: ""

    @SerializedName("api_weather_news_feed")
    var apiWeatherNewsFeed: String? = null
        get() = field ?: ""

    @SerializedName("api_weather_info")
    var apiWeatherInfo: String? = null
        get() = field ?: ""

    @SerializedName("api_reaction_list")
    var apiReactionList: String? = null
        get() = field ?: ""

    @SerializedName("api_reaction")
    var apiReaction: String? = null
        get() = field ?: ""

    @SerializedName("api_leaderboard")
    var apiLeaderboard: String? = null
        get() = field ?: ""

    @SerializedName("api_leaderboard_banner")
    var apiLeaderboardBanner: String? = null
        get() = field ?: ""

    @SerializedName("api_get_app_video")
    var apiGetAppVideo: String? = null
        get() = field ?: ""

    @SerializedName("api_search_videos")
    var apiSearchVideos: String? = null
        get() = field ?: ""

    @SerializedName("api_pets_otp")
    var apiPetOtp: String? = null
        get() = field ?: ""

    @SerializedName("api_pets_member")
    var apiPetMember: String? = null
        get() = field ?: ""

    /**
     * The JSON must contain the doubled segment "api_pets_pets" exactly. The property name adds
     * List, and toApiList keeps that property name.
     */
    @SerializedName("api_pets_pets")
    var apiPetPetList: String? = null
        get() = field ?: ""

    @SerializedName("api_pets_points")
    var apiPetPoints: String? = null
        get() = field ?: ""

    @SerializedName("api_pets_store_list")
    var apiPetStoreList: String? = null
        get() = field ?: ""

    @SerializedName("api_pets_point_tasks")
    var apiPetPointTasks: String? = null
        get() = field ?: ""

    @SerializedName("api_pets_banners")
    var apiPetBanners: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_store_details")
    var webPetStoreDetails: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_stores")
    var webPetStores: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_app_store")
    var webPetsAppStore: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_app_help")
    var webPetsAppHelp: String? = null
        get() = field ?: ""

    /**
     * The key "api_pets_register_device_token" fills apiPetDeviceToken. It is separate from the
     * "api_register_device_token" entry held in apiRegisterDeviceToken.
     */
    @SerializedName("api_pets_register_device_token")
    var apiPetDeviceToken: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_clause_privacy")
    var webPetClausePrivacy: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_clause_member")
    var webPetClauseMember: String? = null
        get() = field ?: ""

    @SerializedName("web_pets_points_history")
    var webPetPointsHistory: String? = null
        get() = field ?: ""

    /**
     * From here through apiFrBobuting010, each numbered key maps to exactly one property. Adding
     * another number needs its own property and its own argument in toApiList.
     */
    @SerializedName("api_fr_common_001")
    var apiFrCommon001: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_001")
    var apiFrBobuting001: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_002")
    var apiFrBobuting002: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_003")
    var apiFrBobuting003: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_004")
    var apiFrBobuting004: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_005")
    var apiFrBobuting005: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_006")
    var apiFrBobuting006: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_007")
    var apiFrBobuting007: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_008")
    var apiFrBobuting008: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_009")
    var apiFrBobuting009: String? = null
        get() = field ?: ""

    @SerializedName("api_fr_bobuting_010")
    var apiFrBobuting010: String? = null
        get() = field ?: ""

    @SerializedName("api_horoscope")
    var apiHoroscope: String? = null
        get() = field ?: ""

    @SerializedName("api_horoscope_channels")
    var apiHoroscopeChannels: String? = null
        get() = field ?: ""

    @SerializedName("api_tarot")
    var apiTarot: String? = null
        get() = field ?: ""

    @SerializedName("api_tarot_channels")
    var apiTarotChannels: String? = null
        get() = field ?: ""

    @SerializedName("api_get_app_finaldata")
    var apiGetAppFinalData: String? = null
        get() = field ?: ""

    @SerializedName("api_dongsen_company_list")
    var apiDongsenCompanyList: String? = null
        get() = field ?: ""

    @SerializedName("api_tab_message")
    var apiTabMessage: String? = null
        get() = field ?: ""

    @SerializedName("api_hit_bobuting_list")
    var apiHitBobutingList: String? = null
        get() = field ?: ""

    @SerializedName("const_et_expose_tel")
    var constEtExposeTel: String? = null
        get() = field ?: ""

    /**
     * This is the last property. A new property added anywhere in the class must also be passed in
     * toApiList, because nothing copies fields automatically.
     */
    @SerializedName("const_et_expose_email")
    var constEtExposeEmail: String? = null
        get() = field ?: ""
}

/**
 * Builds an ApiListBean by passing each property as a named argument. Each getter already replaces
 * null with "", so the non-null assertions cannot throw. A response missing keys still converts,
 * with those entries empty in the bean. After this step, a caller can no longer tell an absent key
 * from one sent as an empty string.
 */
fun ApiListRespVo.toApiList(): ApiListBean {
    // Named arguments make the order here independent of both the class's declaration order and
    // ApiListBean's parameter order. Two names change along the way: apiEventList becomes
    // apiCEventList and apiEventChannel becomes apiCEventChannel. Code reading the bean must use
    // those bean-side names.
    return ApiListBean(
        apiAppConfig = apiAppConfig!!,
        apiFrCommon001 = apiFrCommon001!!,
        apiMemberX = apiMemberX!!,
        apiOtp = apiOtp!!,
        apiPhoneRegions = apiPhoneRegions!!,
        rsDefaultAvatarImg = rsDefaultAvatarImg!!,
        apiFrBobuting001 = apiFrBobuting001!!,
        apiFrBobuting002 = apiFrBobuting002!!,
        apiFrBobuting003 = apiFrBobuting003!!,
        apiFrBobuting004 = apiFrBobuting004!!,
        apiFrBobuting005 = apiFrBobuting005!!,
        apiFrBobuting006 = apiFrBobuting006!!,
        apiFrBobuting007 = apiFrBobuting007!!,
        apiFrBobuting008 = apiFrBobuting008!!,
        apiFrBobuting009 = apiFrBobuting009!!,
        apiFrBobuting010 = apiFrBobuting010!!,
        apiCEventList = apiEventList!!,
        apiCEventChannel = apiEventChannel!!,
        apiGetAppVideo = apiGetAppVideo!!,
        apiLiveData = apiLiveData!!,
        apiIsLive = apiIsLive!!,
        apiLiveList = apiLiveList!!,
        apiGettingMemberToken = apiGettingMemberToken!!,
        apiWeatherInfo = apiWeatherInfo!!,
        apiWeatherNewsFeed = apiWeatherNewsFeed!!,
        getPushChannel = getPushChannel!!,
        apiAdList = apiAdList!!,
        apiHitAdVideoTrack = apiHitAdVideoTrack!!,
        apiCoverage = apiCoverage!!,
        apiGetAppFinalData = apiGetAppFinalData!!,
        webNewsAppBlock = webNewsAppBlock!!,
        apiNewsApi = apiNewsApi!!,
        apiLiveNews = apiLiveNews!!,
        apiFbComment = apiFbComment!!,
        webClausePrivacyUrl = webClausePrivacyUrl!!,
        webClauseMemberUrl = webClauseMemberUrl!!,
        apiSearchNews = apiSearchNews!!,
        apiSearchVideos = apiSearchVideos!!,
        apiSearchPopular = apiSearchPopular!!,
        apiSearchAutocomplete = apiSearchAutocomplete!!,
        apiGetTagVideos = apiGetTagVideos!!,
        apiGetInvoiceInfo = apiGetInvoiceInfo!!,
        rsInvoiceResources = rsInvoiceResources!!,
        apiRegisterDeviceToken = apiRegisterDeviceToken!!,
        apiHitNewsList = apiHitNewsList!!,
        apiHitLiveVideo = apiHitLiveVideo!!,
        apiHitNewsContent = apiHitNewsContent!!,
        apiHitLemonContent = apiHitLemonContent!!,
        apiHitVideoTrack = apiHitVideoTrack!!,
        apiHitBobutingList = apiHitBobutingList!!,
        apiHitVideoContent = apiHitVideoContent!!,
        apiHitMemberPage = apiHitMemberPage!!,
        apiHitPetMember = apiHitPetMember!!,
        apiHitLeaderboard = apiHitLeaderboard!!,
        apiBlinkfeedNews = apiBlinkfeedNews!!,
        apiUrlLantetixApk = apiUrlLantetixApk!!,
        constDmp = constDmp!!,
        constDmpTest = constDmpTest!!,
        constFbFansId = constFbFansId!!,
        constCustomerServiceEmail = constCustomerServiceEmail!!,
        constEtExposeEmail = constEtExposeEmail!!,
        constEtExposeTel = constEtExposeTel!!,
        rsTutorial = rsTutorial!!,
        apiVideoThumbnails = apiVideoThumbnails!!,
        apiHitVideoPlay = apiHitVideoPlay!!,
        apiHitEtComment = apiHitEtComment!!,
        apiHitFbComment = apiHitFbComment!!,
        apiNeventInfo = apiNeventInfo!!,
        apiNeventVideos = apiNeventVideos!!,
        apiNeventParticipantList = apiNeventParticipantList!!,
        apiNeventParticipant = apiNeventParticipant!!,
        apiNeventChannels = apiNeventChannels!!,
        apiNeventVideoInfo = apiNeventVideoInfo!!,
        apiNeventGetVotes = apiNeventGetVotes!!,
        apiNeventVote = apiNeventVote!!,
        apiNeventPhotos = apiNeventPhotos!!,
        apiNeventLiveInfo = apiNeventLiveInfo!!,
        apiDmpNewsRec = apiDmpNewsRec!!,
        apiImaPreRoll = apiImaPreRoll!!,
        apiPoint = apiPoint!!,
        apiPointTasks = apiPointTasks!!,
        apiPointItems = apiPointItems!!,
        apiStoreItems = apiStoreItems!!,
        apiPointItemInfo = apiPointItemInfo!!,
        apiRedeemItemsUrl = apiRedeemItemsUrl!!,
        apiItemListUrl = apiItemListUrl!!,
        apiNaviWeb = apiNaviWeb!!,
        apiRelatedVideos = apiRelatedVideos!!,
        constMemberFaq = constMemberFaq!!,
        apiTabMessage = apiTabMessage!!,
        apiJungleVoice = apiJungleVoice!!,
        apiPinBoardMessages = apiPinBoardMessages!!,
        webExchangeItemInfo = webExchangeItemInfo!!,
        apiRedeemItems = apiRedeemItems!!,
        apiHoroscope = apiHoroscope!!,
        apiHoroscopeChannels = apiHoroscopeChannels!!,
        apiTarot = apiTarot!!,
        apiTarotChannels = apiTarotChannels!!,
        apiPetDeviceToken = apiPetDeviceToken!!,
        apiPetMember = apiPetMember!!,
        apiPetOtp = apiPetOtp!!,
        apiPetPoints = apiPetPoints!!,
        apiPetPointTasks = apiPetPointTasks!!,
        apiPetPetList = apiPetPetList!!,
        apiPetBanners = apiPetBanners!!,
        apiPetStoreList = apiPetStoreList!!,
        webPetStores = webPetStores!!,
        webPetPointsHistory = webPetPointsHistory!!,
        webPetClauseMember = webPetClauseMember!!,
        webPetClausePrivacy = webPetClausePrivacy!!,
        webPetStoreDetails = webPetStoreDetails!!,
        apiDongsenCompanyList = apiDongsenCompanyList!!,
        webLeverageUrl = webLeverageUrl!!,
        apiFocusShortcut = apiFocusShortcut!!,
        apiFbCommentToken = apiFbCommentToken!!,
        webPetsAppStore = webPetsAppStore!!,
        webPetsAppHelp = webPetsAppHelp!!,
        apiReactionList = apiReactionList!!,
        apiReaction = apiReaction!!,
        apiComment = apiComment!!,
        apiCommentReportItemList = apiCommentReportItemList!!,
        apiLeaderboard = apiLeaderboard!!,
        apiLeaderboardBanner = apiLeaderboardBanner!!,
        apiRecShortcut = apiRecShortcut!!
    )
}
