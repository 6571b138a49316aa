package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean

/**
 * 用來提供寵物會員API呼叫
 *
 */
interface IPetMemberApiModel {

    /**
     * 輸入帳號和密碼登入
     *
     * @param countryCallingCode 輸入手機時，所輸入的國碼
     * @param countryCode 當前顯示頁面的國碼
     *
     * @param accountId 帳號，會員ID
     * @param password 密碼，登入密碼
     *
     * @return 會員資料
     */
    fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Flow<PetMemberBean>

    /**
     * 輸入手機號碼和驗證碼註冊
     *
     * @param countryCallingCode 輸入手機時，所輸入的國碼
     * @param countryCode 當前顯示頁面的國碼
     *
     * @param phone 手機號碼
     * @param password 密碼
     * @param passwordCheck 再次輸入的確認密碼
     * @param code 驗證碼
     * @param name 姓名
     * @param idNumber 身分證字號
     * @param storeNumber 寵物店編號
     *
     * @return 註冊資訊
     */
    fun register(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        code: String,
        name: String,
        idNumber: String,
        storeNumber: String
    ): Flow<MemberXRegisterBean>

    /**
     * 透過手機重設密碼
     *
     * @param phone 手機號碼
     * @param countryCallingCode 輸入手機時，所輸入的國碼
     * @param countryCode 當前顯示頁面的國碼
     */
    fun forgetPassword(
        phone: String,
        countryCallingCode: String,
        countryCode: String
    ): Flow<MemberXResponseBean>

    /**
     * 經由簡訊驗證碼重設密碼
     *
     * @param countryCallingCode 輸入手機時，所輸入的國碼
     * @param countryCode 當前顯示頁面的國碼
     *
     * @param phone 用來驗證的手機號碼
     * @param password 新密碼
     * @param passwordCheck 再次輸入的確認密碼
     * @param verificationCode 驗證碼
     * @return msg Ok
     */
    fun forgetPasswordPhoneVerified(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        verificationCode: String
    ): Flow<MemberXResponseBean>

    /**
     * 更換密碼
     *
     * @param countryCallingCode 輸入手機時，所輸入的國碼
     *
     * @param countryCode 當前顯示頁面的國碼
     * @param phone 手機號碼
     * @param password 密碼
     * @param passwordCheck 再次輸入的確認密碼
     * @param verificationCode 驗證碼
     *
     * @return msg Ok
     */
    fun changePassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String?,
        password: String?,
        passwordCheck: String?,
        verificationCode: String
    ): Flow<MemberXResponseBean>

    /**
     * 登出
     *
     * @return  msg OK
     */
    fun logout(): Flow<MemberXResponseBean>

    /**
     * 取得動物王國AppLogin code
     *
     * @return 動物王國登入資訊
     */
    fun getPetAppLoginCode(): Flow<PetAppLoginCodeBean>

    /**
     * 取得可填入的寵物店資料
     *
     * @return 寵物店資料清單
     */
    fun getPetStoreList(): Flow<List<PetStoreBean>>

    /**
     * 更改會員資訊
     *
     * @param oriInfo 原始會員資訊
     * @param modifiedInfo 修改後的會員資訊
     * @return msg Ok
     */
    fun updateMemberInfo(oriInfo: PetMemberInfoBean, modifiedInfo: PetMemberInfoBean): Flow<MemberXResponseBean>

    /**
     * 取得會員資訊
     *
     * @return 會員資訊
     */
    fun requestMemberInfo(): Flow<PetMemberInfoBean>

    /**
     * 取得臨時碼
     *
     * @return 臨時碼資訊
     */
    fun getTempCode(): Flow<MemberXTempCodeBean>

    /**
     * 取得一組extend key
     *
     * @return extendKey
     */
    fun extendKey(): Flow<MemberXExtendKeyBean>

    /**
     * 條件式登入：檢查手機號碼對應的帳號
     *
     * @param phone 手機號碼
     * @param otpCode OTP代碼
     *
     * @return 帳號資訊清單
     */
    fun requestCheckAccount(
        phone: String,
        otpCode: String
    ): Flow<List<PetMemberAccountInfoBean>>

    /**
     * 條件式登入：合併帳號
     *
     * @param memberId 會員編號
     * @param phone 手機號碼
     * @param otpCode OTP代碼
     *
     * @return msg Ok
     */
    fun requestMergeAccount(
            memberId: String,
            phone: String,
            otpCode: String
    ): Flow<MemberXResponseBean>

}
