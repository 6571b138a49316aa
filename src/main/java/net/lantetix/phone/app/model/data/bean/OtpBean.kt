/*
 * Parcelable data holder with mutable fields; respInfo defaults to a new MemberXResponseBean, so
 * callers may build it without one.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpBean(

    var expire: Long,

    var retries: Int,

    var time: Long,

    var testCodeMap: Map<String, String>,

    var testUrl: String,

    //以下欄位爲程式內部運算需要存值
    var respInfo: MemberXResponseBean = MemberXResponseBean()


) : Parcelable
