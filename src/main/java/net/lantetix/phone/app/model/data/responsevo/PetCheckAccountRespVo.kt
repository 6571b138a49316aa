/*
 * Gson model of the account-merge check: the accounts found for a phone number and the points
 * total after merging. Every getter replaces a missing JSON value with a default: an empty list,
 * 0, an empty string or false. Callers therefore never read null, although the backing fields
 * themselves stay null. toAccountInfoList depends on this when it applies !! to these values.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 透過 token 查詢所有品牌的會員資訊,
 * 用於帳號整併, 檢查該門號是否有其他帳號, 傳回帳號列表
 */
class PetCheckAccountRespVo {
    /**
     * 帳號列表
     */
    @SerializedName("accounts")
    var accountList: List<Account>? = null
        get() = field ?: emptyList()

    /**
     * 整併點數
     * 範例:
     *   5000
     */
    @SerializedName("merged_points")
    var mergedPoints: Int? = null
        get() = field ?: 0

    /**
     * One entry of the accounts array. create_date is in seconds and becomes milliseconds only
     * when it is mapped to a bean, and an absent is_primary reads as false.
     */
    class Account {
        /**
         * 建立時間
         * 秒單位
         * 範例:
         *   1559012430
         */
        @SerializedName("create_date")
        var cardIssuedDate: Long? = null
            get() = field ?: 0L

        /**
         * 卡號
         */
        @SerializedName("card_no")
        var cardNumber: String? = null
            get() = field ?: ""

        /**
         * 是否為主要帳號
         * 範例:
         *   true
         */
        @SerializedName("is_primary")
        var isPrimaryAccount: Boolean? = null
            get() = field ?: false

        /**
         * 會員編號
         */
        @SerializedName("mid")
        var memberId: String? = null
            get() = field ?: ""

        /**
         * 姓名
         */
        @SerializedName("name")
        var name: String? = null
            get() = field ?: ""

        /**
         * 手機號碼
         */
        @SerializedName("phone")
        var phone: String? = null
            get() = field ?: ""

        /**
         * 點數
         * 範例:
         *   5000
         */
        @SerializedName("points")
        var point: Int? = null
            get() = field ?: 0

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
    }
}
