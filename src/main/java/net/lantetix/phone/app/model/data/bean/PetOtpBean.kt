package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 驗證碼狀態
 */
@Parcelize
data class PetOtpBean(
    var expire: Long,
    var retries: Int,
    var time: Long,
    var testCode: String,
    var testUrl: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
