/*
 * Parcelable holder of retries and time; respInfo defaults to a new MemberXResponseBean when not
 * passed.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpVerificationBean(
    var retries: Int,

    var time: Long,

    //以下欄位爲程式內部運算需要存值
    var respInfo: MemberXResponseBean = MemberXResponseBean()

) : Parcelable
