/*
 * Holds the Gson-parsed news info response: links, video and ad fields, a realtime list, tabs, a
 * tab colour and an optional nested vote configuration. Gson fills the fields by JSON key, with
 * @SerializedName mapping the snake_case keys. Most getters turn a missing value into an empty
 * string, zero or an empty list, so readers such as toEvent get non-null values. realTime,
 * voteInfo and the five vote colour strings have no such getter and stay null when the key is
 * absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEInfoRespVo {

    /**
     * ID
     */
    var id: Long? = null
        get() = field ?: 0

    var title: String? = null
        get() = field ?: ""

    var img: String? = null
        get() = field ?: ""

    /**
     * 新聞相關連結
     */
    @SerializedName("link_url")
    var linkUrl: String? = null
        get() = field ?: ""

    /**
     * 影片列表頁直播影片網址 (有無影片ＡＰＰ直接開啟直播)
     */
    @SerializedName("video")
    var videoUrl: String? = null
        get() = field ?: ""

    /**
     * ad2Code pairs with ad2TimeSec below; that time arrives in seconds, and toEvent converts it
     * to milliseconds before building NEInfoBean.
     */
    @SerializedName("ad2_code")
    var ad2Code: String? = null
        get() = field ?: ""

    /**
     * 滯留時間
     */
    @SerializedName("ad2_time")
    var ad2TimeSec: Long? = null
        get() = field ?: 0L

    /**
     * 即時新聞列表
     */
    @SerializedName("realtime")
    var realTime: RealTimeRespVo? = null

    /**
     * Tab 列表
     */
    var tabs: List<NETabsRespVo>? = null
        get() = field ?: emptyList()

    /**
     * Tab 背景色(hex色碼)
     */
    @SerializedName("tab_bg_color")
    var tabBgColor: String? = null
        get() = field ?: ""

    /**
     * 投票資訊
     */
    @SerializedName("vote_info")
    var voteInfo: NEVoteInfo? = null

    /**
     * Vote settings nested under vote_info. toVoteInfo reads every property here and copies it
     * into NEInfoBean.NEVoteInfoBean, so a new property needs a matching bean field and a line in
     * that converter.
     */
    class NEVoteInfo {

        /**
         * The integer literal 0 is taken as a Long here because the property type is Long?, so a
         * missing id reads as 0L.
         */
        var id: Long? = null
            get() = field ?: 0

        var max: Int? = null
            get() = field ?: 0

        /**
         * Unlike the other defaults, which are empty or zero, a missing repeat key reads as true.
         */
        @SerializedName("repeat")
        var isRepeat: Boolean? = null
            get() = field ?: true

        /**
         * start_time and end_time are in seconds; toVoteInfo converts both to milliseconds, and an
         * absent value reads as 0 before conversion.
         */
        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("refer_store")
        var referStore: String? = null
            get() = field ?: ""

        @SerializedName("refer_url")
        var referUrl: String? = null
            get() = field ?: ""

        @SerializedName("refer_text")
        var referText: String? = null
            get() = field ?: ""

        @SerializedName("refer_btn_txt")
        var referBtnText: String? = null
            get() = field ?: ""

        @SerializedName("img_btn")
        var imgBtnUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_btn_disabled")
        var imgBtnDisabledUrl: String? = null
            get() = field ?: ""

        @SerializedName("icon_btn")
        var iconBtnUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_share")
        var imgShareUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_advance")
        var imgAdvanceUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_live")
        var imgLiveUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_close")
        var imgCloseUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_repechage")
        var imgRepechageUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_plus")
        var imgPlusUrl: String? = null
            get() = field ?: ""

        @SerializedName("img_minus")
        var imgMinusUrl: String? = null
            get() = field ?: ""

        /**
         * 投票標題文字顏色(hex色碼)
         */
        @SerializedName("txt_color")
        var textColor1: String? = null

        /**
         * 投票選項文字顏色(hex色碼)
         */
        @SerializedName("txt_color2")
        var textColor2: String? = null

        /**
         * 投票結果與贊助票數文字顏色(hex色碼)
         */
        @SerializedName("txt_color3")
        var textColor3: String? = null

        /**
         * 投票活動說明字顏色(hex色碼)
         */
        @SerializedName("txt_color4")
        var textColor4: String? = null

        /**
         * 「投票」圖示顏色(hex色碼)
         */
        @SerializedName("vote_color")
        var voteColor: String? = null

        /**
         * 全螢幕投票 icon1底圖
         */
        @SerializedName("full_bg")
        var fullBgUrl: String? = null
            get() = field ?: ""

        /**
         * The rule text and link default to empty strings, so a vote without rules carries ""
         * rather than null into the bean.
         */
        @SerializedName("voting_rule_txt")
        var votingRuleText: String? = null
            get() = field ?: ""

        @SerializedName("voting_rule_url")
        var votingRuleUrl: String? = null
            get() = field ?: ""
    }
}
