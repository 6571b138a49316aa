package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean

/**
 * 連至OTP與之相關的API
 */
interface IPetOtpApiModel {

    /**
     * 註冊或登入時，根據所輸入的手機和會員編號發送Otp簡訊。
     *
     * @param phone 手機號碼
     * @param memberId 會員編號
     *
     * @return 驗證碼資訊
     */
    fun requestOtpForRegisterAndLogin(
        phone: String,
        memberId: String? = null
    ): Flow<PetOtpBean>

    /**
     * 變更密碼、忘記密碼時，發送otp簡訊。
     *
     * @param phone 手機號碼
     * @param memberId 會員編號
     *
     * @return 驗證碼資訊
     */
    fun requestOtpForChangePasswordAndForgetPassword(
        phone: String,
        memberId: String?
    ): Flow<PetOtpBean>

    /**
     * 確認所輸入的Otp
     *
     * @param phone 手機號碼
     * @param code OTP代碼
     * @param memberId 會員編號
     *
     * @return OTP驗證結果
     */
    fun verifyOtp(
        phone: String,
        code: String,
        memberId: String?
    ): Flow<OtpVerificationBean>

}
