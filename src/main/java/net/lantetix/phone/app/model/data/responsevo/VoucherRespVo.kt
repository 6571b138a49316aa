/*
 * Voucher reply filled by Gson; the setters are private, and unset values read as empty text or 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class VoucherRespVo {
    var mid: String? = null
        get() = field ?: ""
        private set
    @SerializedName("no_ad")
    var noAd: Int? = null
        get() = field ?: 0
        private set
}
