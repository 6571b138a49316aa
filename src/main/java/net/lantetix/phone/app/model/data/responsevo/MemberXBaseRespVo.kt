/*
 * Common Member X response fields, open for subclasses; absent values read as "" or an empty list,
 * except error, which reads as 1.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Vo For Member X 基本欄位
 */
open class MemberXBaseRespVo {

    var msg: String? = null
        get() = field ?: ""

    var error: Int? = null
        get() = field ?: 1

    @SerializedName("msg_code")
    var msgCode: String? = null
        get() = field ?: ""

    @SerializedName("msg_code_data")
    var msgCodeData: List<String>? = null
        get() = field ?: emptyList()

}
