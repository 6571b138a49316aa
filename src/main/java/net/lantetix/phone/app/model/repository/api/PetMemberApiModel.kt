/*
 * Wraps the pet-member HTTP endpoints as Kotlin flows. Each method reads its endpoint URL from the
 * injected app data and builds a request object. Member-bound calls add the signed-in member's
 * account and partnerHash(); login, registration and password recovery add device data instead.
 * The request goes through the injected Retrofit interface, then setupForResponseBody, and usually
 * a base-class mapNonError helper, which turns the result into a bean. Login, register and
 * forgetPassword wait for the advertising ID flow before building their request, and no state is
 * kept between calls apart from the two lazily injected dependencies.
 */
package net.lantetix.phone.app.model.repository.api

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.PetCheckAccountReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMemberPostRegisterReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMemberUpdateInfoReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMergeAccountReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXExtendKeyRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.PetAppLoginCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.PetMemberInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PetMemberLoginRespVo
import net.lantetix.phone.app.model.data.responsevo.toAccountInfoList
import net.lantetix.phone.app.model.data.responsevo.toBean
import net.lantetix.phone.app.model.data.responsevo.toMemberInfo
import net.lantetix.phone.app.model.data.responsevo.toMemberLogin
import net.lantetix.phone.app.model.data.responsevo.toMemberXExtendKey
import net.lantetix.phone.app.model.data.responsevo.toMemberXRegister
import net.lantetix.phone.app.model.data.responsevo.toPetStoreList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject

/**
 * Implements IPetMemberApiModel on top of PetMemberBaseApiModel, which supplies petMember,
 * partnerHash(), etLog and the mapNonError helpers used below. logTag goes to the base class and
 * is also passed directly as the log tag for some endpoints.
 */
@StabilityInferred(parameters = 0)
class PetMemberApiModel(
    private val logTag: String
) : PetMemberBaseApiModel(logTag), IPetMemberApiModel {

    /**
     * Koin resolves this lazily on first access, so the Koin graph must hold an IPetRetrofitApi
     * before any method here is invoked.
     */
    private val retrofitApi: IPetRetrofitApi by inject()

    /**
     * Also lazily injected. It supplies the endpoint URLs, device ID, push token and advertising
     * ID flow, and this class reads each of them per request rather than caching it.
     */
    private val etAppData: IEtAppData by inject()

    /**
     * Phone, password and passwordCheck are nullable and are assigned after construction, so the
     * request may carry any of them as null.
     */
    override fun changePassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String?,
        password: String?,
        passwordCheck: String?,
        verificationCode: String
    ): Flow<MemberXResponseBean> {
        // The URL is looked up on every call, so a changed apiList entry applies to the next
        // request.
        val baseUrl = etAppData.apiList.apiPetMember
        val memberBean = petMember
        val memberData = memberBean.member
        // The account is read when changePassword is called, not when the returned flow is
        // collected. A flow built before the member changes still sends the old account; the other
        // member-bound methods behave the same way.
        val memberId: String = memberData.account
        val reqVo = MemberXChangePasswordReqVo(
            "change_pw",
            countryCallingCode,
            countryCode,
            verificationCode,
            EtAppController.regSrc,
            "app",
            partnerHash(),
            memberId
        ).apply {
            this.phone = phone
            this.password = password
            this.passwordCheck = passwordCheck
        }
        // The same endpoint name goes to the Retrofit call and to setupForResponseBody, together
        // with the URL. Keep the two strings matched when adding or renaming an endpoint.
        val baseFlow =
            retrofitApi.postPetMemberChangePasswordFlow("pet_change_password", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_change_password", baseUrl)
        // Ends in the base class's mapNonErrorToResponse, so callers get a generic
        // MemberXResponseBean. changePassword, forgetPassword, forgetPasswordPhoneVerified,
        // logout, requestMergeAccount and updateMemberInfo all end this way.
        return baseFlow.mapNonErrorToResponse()
    }

    /**
     * Sends only the member-bound base request. Its action string and endpoint are what set it
     * apart from getTempCode, getPetAppLoginCode, logout and requestMemberInfo, which build the
     * same request type.
     */
    override fun extendKey(): Flow<MemberXExtendKeyBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        val memberBean = petMember
        val memberData = memberBean.member
        val memberId: String = memberData.account
        val reqVo = MemberXGetInfoBaseReqVo(
            "login_extend",
            "app",
            partnerHash(),
            memberId
        )
        val baseFlow =
            retrofitApi.postPetMemberKeyExtend("pet_login_extend_key", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_login_extend_key", baseUrl)
        // mapNonErrorWithInfo hands the lambda both the typed info and the whole response, so
        // toMemberXExtendKey can draw on either.
        return baseFlow.mapNonErrorWithInfo { info: MemberXExtendKeyRespVo, response ->
            info.toMemberXExtendKey(response)
        }
    }

    /**
     * Does not read petMember, so it does not depend on a signed-in member; it identifies the
     * device instead of an account.
     */
    override fun forgetPassword(
        phone: String,
        countryCallingCode: String,
        countryCode: String
    ): Flow<MemberXResponseBean> {
        // flatMapConcat starts one request per advertising ID the flow emits, each after the
        // previous one completes. If advertisementIdFlow emits nothing, no request is sent; if it
        // emits twice, two requests go out.
        return etAppData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val baseUrl = etAppData.apiList.apiPetMember
            val reqVo = MemberXPostForgetPasswordReqVo(
                "forget_pw_otp",
                countryCallingCode,
                countryCode,
                phone,
                advertisementId,
                etAppData.deviceId,
                etAppData.pushToken
            )
            // The mapping sits inside the inner flow, so each response is converted before the
            // next advertising ID is handled.
            retrofitApi.postPetMemberForgetPasswordFlow("pet_forget_pw_otp", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_forget_pw_otp", baseUrl)
                .mapNonErrorToResponse()
        }
    }

    /**
     * Unlike forgetPassword, it carries the new password pair, the verification code and regSrc
     * but no device data. It also runs at once without waiting for the advertising ID.
     */
    override fun forgetPasswordPhoneVerified(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        verificationCode: String
    ): Flow<MemberXResponseBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        val reqVo = MemberXPostForgetPasswordPhoneVerifiedReqVo(
            "forget_pw",
            countryCallingCode,
            countryCode,
            phone,
            password,
            passwordCheck,
            verificationCode,
            EtAppController.regSrc
        )
        val baseFlow =
            retrofitApi.postPetMemberForgetPasswordPhoneVerifiedFlow("pet_forget_pw", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_forget_pw", baseUrl)
        return baseFlow.mapNonErrorToResponse()
    }

    override fun getPetAppLoginCode(): Flow<PetAppLoginCodeBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        val memberBean = petMember
        val memberData = memberBean.member
        val memberId: String = memberData.account
        val reqVo = MemberXGetInfoBaseReqVo(
            "req_login_code",
            "app",
            partnerHash(),
            memberId
        )
        // Passes the constructor's logTag rather than etLog.tag to setupForResponseBody.
        // getPetStoreList, requestCheckAccount, requestMemberInfo and requestMergeAccount do the
        // same.
        val baseFlow =
            retrofitApi.postPetAppLoginCode("pet_app_login_code", baseUrl, reqVo)
                .setupForResponseBody(logTag, "pet_app_login_code", baseUrl)
        return baseFlow.mapNonErrorWithInfo { info: PetAppLoginCodeRespVo, response ->
            info.toBean(response)
        }
    }

    /**
     * Reads its URL from apiPetStoreList rather than apiPetMember and sends no request object.
     */
    override fun getPetStoreList(): Flow<List<PetStoreBean>> {
        val baseUrl = etAppData.apiList.apiPetStoreList
        val baseFlow =
            retrofitApi.getPetStoreListFlow("pet_store_list", baseUrl)
                .setupForResponseBody(logTag, "pet_store_list", baseUrl)
        // Uses a plain map instead of a mapNonError helper, so every emitted body goes straight to
        // toPetStoreList.
        return baseFlow.map { body ->
            body.toPetStoreList()
        }
    }

    /**
     * Member-bound like extendKey, but it maps the reply with toBean into a MemberXTempCodeBean.
     */
    override fun getTempCode(): Flow<MemberXTempCodeBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        val memberBean = petMember
        val memberData = memberBean.member
        val memberId: String = memberData.account
        val reqVo = MemberXGetInfoBaseReqVo(
            "app_login_init",
            "app",
            partnerHash(),
            memberId
        )
        val baseFlow =
            retrofitApi.postPetMemberTempCodeFlow("pet_app_login_temp_code", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_app_login_temp_code", baseUrl)
        return baseFlow.mapNonErrorWithInfo { info: MemberXTempCodeRespVo, response ->
            info.toBean(response)
        }
    }

    override fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Flow<PetMemberBean> {
        // The request is built only inside the flatMapConcat lambda. The device ID and push token
        // are therefore read once the advertising ID arrives, not when login is called.
        return etAppData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val baseUrl = etAppData.apiList.apiPetMember
            val reqVo = MemberXPostLoginReqVo(
                "login",
                accountId,
                password,
                advertisementId,
                etAppData.deviceId,
                etAppData.pushToken,
                EtAppController.regSrc
            )
            // The country fields are nullable here, so they are set after construction; a null
            // argument leaves them null on the request.
            reqVo.countryCallingCode = countryCallingCode
            reqVo.countryCode = countryCode
            retrofitApi.postPetMemberLoginFlow("pet_login", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_login", baseUrl)
                .mapNonErrorWithInfo { info: PetMemberLoginRespVo, response ->
                    info.toMemberLogin(response)
                }
        }
    }

    /**
     * Member-bound and ends with mapNonErrorToResponse. Nothing in this method clears the stored
     * member; petMember is left as it was.
     */
    override fun logout(): Flow<MemberXResponseBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        val memberBean = petMember
        val memberData = memberBean.member
        val memberId: String = memberData.account
        val reqVo = MemberXGetInfoBaseReqVo(
            "logout",
            "app",
            partnerHash(),
            memberId
        )
        val baseFlow =
            retrofitApi.postPetMemberLogoutFlow("pet_logout", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_logout", baseUrl)
        return baseFlow.mapNonErrorToResponse()
    }

    /**
     * Arguments go to PetMemberPostRegisterReqVo by position, and name, idNumber and storeNumber
     * are all Strings. Swapping them would still compile, so the order must match that constructor
     * exactly.
     */
    override fun register(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        code: String,
        name: String,
        idNumber: String,
        storeNumber: String
    ): Flow<MemberXRegisterBean> {
        // Gated on the advertising ID in the same way as login and forgetPassword, with one
        // request per emitted ID.
        return etAppData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val baseUrl = etAppData.apiList.apiPetMember
            val reqVo = PetMemberPostRegisterReqVo(
                "register",
                countryCallingCode,
                countryCode,
                phone,
                password,
                passwordCheck,
                name,
                idNumber,
                storeNumber,
                advertisementId,
                etAppData.deviceId,
                etAppData.pushToken,
                code,
                EtAppController.regSrc
            )
            retrofitApi.postPetMemberRegisterFlow("pet_register", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_register", baseUrl)
                .mapNonErrorWithInfo { info: MemberXRegisterRespVo, response ->
                    info.toMemberXRegister(response)
                }
        }
    }

    /**
     * Not member-bound: the caller is identified only by phone and OTP code, which are passed as
     * named arguments.
     */
    override fun requestCheckAccount(
        phone: String,
        otpCode: String
    ): Flow<List<PetMemberAccountInfoBean>> {
        val baseUrl = etAppData.apiList.apiPetMember
        val reqVo = PetCheckAccountReqVo(
            phone = phone,
            otpCode = otpCode
        )
        val baseFlow =
            retrofitApi.postPetCheckAccountFlow("pet_check_account", baseUrl, reqVo)
                .setupForResponseBody(logTag, "pet_check_account", baseUrl)
        // Calls mapNonErrorWithInfo without a lambda. The result is then converted with
        // toAccountInfoList in a separate map step.
        return baseFlow.mapNonErrorWithInfo().map { respVo ->
            respVo.toAccountInfoList()
        }
    }

    /**
     * Member-bound and maps the reply with toMemberInfo. Its output is the PetMemberInfoBean that
     * updateMemberInfo expects as oriInfo and modifiedInfo.
     */
    override fun requestMemberInfo(): Flow<PetMemberInfoBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        val memberBean = petMember
        val memberData = memberBean.member
        val memberId: String = memberData.account
        val reqVo = MemberXGetInfoBaseReqVo(
            "me",
            "app",
            partnerHash(),
            memberId
        )
        val baseFlow =
            retrofitApi.postPetMemberInfoFlow("pet_member_info", baseUrl, reqVo)
                .setupForResponseBody(logTag, "pet_member_info", baseUrl)
        return baseFlow.mapNonErrorWithInfo { info: PetMemberInfoRespVo, response ->
            info.toMemberInfo(response)
        }
    }

    /**
     * Takes memberId as a parameter instead of reading petMember, so the caller chooses the target
     * account.
     */
    override fun requestMergeAccount(
        memberId: String,
        phone: String,
        otpCode: String
    ): Flow<MemberXResponseBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        // Named arguments keep phone, otpCode and memberId from being mixed up, since all three
        // are Strings.
        val reqVo = PetMergeAccountReqVo(
            phone = phone,
            otpCode = otpCode,
            memberId = memberId
        )
        val baseFlow = retrofitApi.postPetMergeAccountFlow("pet_merge_account", baseUrl, reqVo)
            .setupForResponseBody(logTag, "pet_merge_account", baseUrl)
        return baseFlow.mapNonErrorToResponse()
    }

    /**
     * Each field of modifiedInfo is compared with the same field of oriInfo. A field is sent only
     * if it differs from oriInfo, so oriInfo should hold the values the edit started from.
     */
    override fun updateMemberInfo(
        oriInfo: PetMemberInfoBean,
        modifiedInfo: PetMemberInfoBean
    ): Flow<MemberXResponseBean> {
        val baseUrl = etAppData.apiList.apiPetMember
        val memberBean = petMember
        val memberData = memberBean.member
        val memberId: String = memberData.account
        // Only fields that differ from the original info are sent; unchanged ones stay null.
        val reqVo = PetMemberUpdateInfoReqVo(
            "profile_change",
            "app",
            partnerHash(),
            memberId
        ).apply {
            // takeIf yields null when the values are equal. With "Amy" in both, name stays null
            // and is not sent; changing "Amy" to "Bea" sends "Bea". A field changed to null is
            // also sent as null, the same as an unchanged one.
            name = modifiedInfo.name.takeIf { it != oriInfo.name }
            sex = modifiedInfo.sex.takeIf { it != oriInfo.sex }
            email = modifiedInfo.email.takeIf { it != oriInfo.email }
            year = modifiedInfo.year.takeIf { it != oriInfo.year }
            month = modifiedInfo.month.takeIf { it != oriInfo.month }
            day = modifiedInfo.day.takeIf { it != oriInfo.day }
            // The comparison uses equals. If petIds is a List, a reordered list counts as changed,
            // while a list with the same elements in the same order does not.
            pets = modifiedInfo.petIds.takeIf { it != oriInfo.petIds }
            // A null or unchanged address leaves the request address null. Otherwise the address
            // is copied into a new request Address.
            address = modifiedInfo.address
                ?.takeIf { it != oriInfo.address }
                ?.let {
                    // The request Address uses different names: region is copied to country and
                    // detail to address, while city, district and zipCode keep their names.
                    PetMemberUpdateInfoReqVo.Address().also { address ->
                        address.country = it.region
                        address.city = it.city
                        address.district = it.district
                        address.zipCode = it.zipCode
                        address.address = it.detail
                    }
                }
            // identity goes into identityNumber under the same rule: it is sent only when it
            // differs from oriInfo.
            identityNumber = modifiedInfo.identity.takeIf { it != oriInfo.identity }
        }
        val baseFlow =
            retrofitApi.postPetMemberUpdateInfoFlow("pet_profile_change", baseUrl, reqVo)
                .setupForResponseBody(etLog.tag, "pet_profile_change", baseUrl)
        return baseFlow.mapNonErrorToResponse()
    }

    companion object
}
