/*
 * Gson model of a member profile, returned when member data is fetched and pet-club membership is
 * checked. Fields without @SerializedName (address, day, email, name, pets, phone, sex, year) are
 * read from JSON keys of the same name. Every getter except the one for address maps a missing
 * value to a default, mostly an empty string or 0, while sex falls back to "n". The birthday parts
 * are strings, so a month such as 02 keeps its leading zero. While pets is unset, each read
 * returns a new empty ArrayList, so changes made to that list are not kept.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 取得會員資料 & 檢查是否為寵物俱樂部會員
 */
class PetMemberInfoRespVo {
    /**
     * Unlike the other fields, this has no defaulting getter, so it stays null when the response
     * leaves out address and callers must check for that.
     */
    var address: Address? = null

    /**
     * 會員卡開卡日期
     * 秒單位
     * 範例:
     *   1480256735
     */
    @SerializedName("create_date")
    var cardIssuedDate: Long? = null
        get() = field ?: 0L

    /**
     * 會員卡號
     */
    @SerializedName("card_no")
    var cardNo: String? = null
        get() = field ?: ""

    /**
     * 生日 (日)
     * 範例:
     *   28
     */
    var day: String? = null
        get() = field ?: ""

    /**
     * 電子信箱
     */
    var email: String? = null
        get() = field ?: ""

    /**
     * 身份證字號
     */
    @SerializedName("identity_no")
    var identityNo: String? = null
        get() = field ?: ""

    /**
     * 會員編號
     */
    @SerializedName("mid")
    var memberId: String? = null
        get() = field ?: ""

    /**
     * 會員 Level
     * 範例:
     *   2
     */
    @SerializedName("member_level")
    var memberLevel: Int? = null
        get() = field ?: 0

    /**
     * 生日 (月)
     * 範例:
     *   02
     */
    @SerializedName("mon")
    var month: String? = null
        get() = field ?: ""

    /**
     * 姓名
     */
    var name: String? = null
        get() = field ?: ""

    /**
     * 寵物列表
     * 範例:
     *   ["hamster","warm_blood"]
     */
    var pets: List<String>? = null
        get() = field ?: ArrayList()

    /**
     * 手機號碼
     */
    var phone: String? = null
        get() = field ?: ""

    /**
     * 地區區碼
     * 範例:
     *   WTC
     */
    @SerializedName("region_code")
    var regionCode: String? = null
        get() = field ?: ""

    /**
     * 地區區碼
     * 範例:
     *   886
     */
    @SerializedName("region_num")
    var regionNumber: String? = null
        get() = field ?: ""

    /**
     * 性別
     * 範例:
     *   f
     */
    var sex: String? = null
        get() = field ?: "n"

    /**
     * 門市編號
     * 範例:
     *   7110307717
     */
    @SerializedName("store_no")
    var storeId: String? = null
        get() = field ?: ""

    /**
     * 門市名稱
     * 範例:
     *   台北天母SOGO
     */
    @SerializedName("store_name")
    var storeName: String? = null
        get() = field ?: ""

    /**
     * 生日 (年)
     * 範例:
     *   2017
     */
    var year: String? = null
        get() = field ?: ""

    /**
     * Nested postal address: the key county maps to city and addr maps to address, and each part
     * reads as an empty string when it is absent.
     */
    class Address {
        /**
         * 地址
         * 範例:
         *   忠孝東路
         */
        @SerializedName("addr")
        var address: String? = null
            get() = field ?: ""

        /**
         * 縣市
         * 範例:
         *   台北市
         */
        @SerializedName("county")
        var city: String? = null
            get() = field ?: ""

        /**
         * 鄉鎮市區
         * 範例:
         *   大安區
         */
        var district: String? = null
            get() = field ?: ""

        /**
         * 郵遞區號
         * 範例:
         *   10611
         */
        @SerializedName("zipcode")
        var zipCode: String? = null
            get() = field ?: ""
    }
}
