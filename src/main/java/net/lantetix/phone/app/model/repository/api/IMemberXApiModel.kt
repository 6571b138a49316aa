/*
 * Member account contract covering login, logout, registration, password change and recovery,
 * profile edits and image upload, temporary and extended keys, the chat-room key and news channel
 * subscriptions. Each call returns an RxJava Single, so its bean or its failure arrives once per
 * subscription. Phone-based calls take both a country calling code and a country code alongside
 * the number.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXChatRoomKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXProfileUploadBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo

internal interface IMemberXApiModel {
    /**
     * The country codes are nullable only here. Registration, password change and phone recovery
     * all require them.
     */
    fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Single<MemberXLoginBean>

    fun logout(): Single<MemberXResponseBean>
    /**
     * The birth-date parts default to null and sex defaults to "n" when omitted. Both password and
     * passwordCheck are passed, so any match check is left to the implementation or the server.
     */
    fun register(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        code: String,
        year: String? = null,
        month: String? = null,
        day: String? = null,
        sex: String? = "n"
    ): Single<MemberXRegisterBean>

    /**
     * The phone and both password fields may be null here, but verificationCode is always
     * required.
     */
    fun changePassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String?,
        password: String?,
        passwordCheck: String?,
        verificationCode: String
    ): Single<MemberXResponseBean>

    fun getMemberInfo(): Single<MemberXInfoBean>
    fun getTempCode(): Single<MemberXTempCodeBean>
    fun getChatroomKey(): Single<MemberXChatRoomKeyBean>
    /**
     * Only imageFilePath has a default. Every other profile field must be passed explicitly, even
     * if null. uploadProfileImage below offers a separate image-only upload.
     */
    fun updateMemberInfo(
        imageFilePath: String? = null,
        email: String?,
        nickname: String?,
        name: String?,
        year: String?,
        month: String?,
        day: String?,
        sex: String?,
        address: MemberXUpdateInfoReqVo.Address?
    ): Single<MemberXResponseBean>

    /**
     * This is the first of three recovery paths: by phone, by email, and a final phone-verified
     * step that also sets the new password with a verification code.
     */
    fun forgetPassword(
        phone: String,
        countryCallingCode: String,
        countryCode: String
    ): Single<MemberXResponseBean>

    fun forgetPasswordByEmail(
        email: String
    ): Single<MemberXResponseBean>

    fun forgetPasswordPhoneVerified(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        verificationCode: String
    ): Single<MemberXResponseBean>

    fun verifyPhoneForOldMember(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        verificationCode: String
    ): Single<MemberXResponseBean>

    fun extendKey(): Single<MemberXExtendKeyBean>
    /**
     * Takes the sort list and the hidden list together in one call. getChannelSubscription reads
     * the stored subscription back.
     */
    fun updateNewsChannelSubscription(sort: List<Long>, hidden: List<Long>): Single<MemberXResponseBean>
    fun getChannelSubscription(): Single<MemberXChannelSubscriptionBean>
    fun uploadProfileImage(imageFilePath: String): Single<MemberXProfileUploadBean>
}
