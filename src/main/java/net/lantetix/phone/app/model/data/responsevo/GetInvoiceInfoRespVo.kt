/*
 * Holds an invoice-prize response as Gson fills it: a list of terms, each with prize number lists,
 * a code and a nested table of prize amounts and messages. Most getters swap a missing value for
 * an empty list, "" or 0, so readers need no null checks. Only prize and the entries of the prize
 * table can be null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 發票資訊。
 */
class GetInvoiceInfoRespVo {
    var invoice: List<InvoiceRespVo>? = null
        get() = field ?: listOf()

    class InvoiceRespVo {
        var invoYm: String? = null
            get() = field ?: ""

        // Gson reads the JSON key redeemStart into this field, and a missing value reads as 0.
        @SerializedName("redeemStart")
        var redeemStartSec: Long? = null
            get() = field ?: 0

        @SerializedName("redeemEnd")
        var redeemEndSec: Long? = null
            get() = field ?: 0

        var superPrizeNo: List<String>? = null // 特別獎號碼列表
            get() = field ?: listOf()

        var spcPrizeNo: List<String>? = null // 特獎號碼列表
            get() = field ?: listOf()

        var firstPrizeNo: List<String>? = null // 頭獎號碼列表
            get() = field ?: listOf()

        var sixthPrizeNo: List<String>? = null
            get() = field ?: listOf()

        // This has no fallback getter, so it is null when the response omits it.
        var prize: PrizeRespVo? = null
        var code: String? = null
            get() = field ?: ""
    }

    class PrizeRespVo {
        var superPrize: PrizeItemRespVo? = null // 特別獎
        var spcPrize: PrizeItemRespVo? = null // 特獎
        var firstPrize: PrizeItemRespVo? = null // 頭獎
        var secondPrize: PrizeItemRespVo? = null // 二獎
        var thirdPrize: PrizeItemRespVo? = null // 三獎
        var fourthPrize: PrizeItemRespVo? = null // 四獎
        var fifthPrize: PrizeItemRespVo? = null // 五獎
        var sixthPrize: PrizeItemRespVo? = null // 六獎
    }

    class PrizeItemRespVo {
        var amt: String? = null
            get() = field ?: ""

        var msg: String? = null
            get() = field ?: ""
    }
}
