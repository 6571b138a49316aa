/*
 * Sends the app's member account calls to one member API URL and turns each reply into a bean
 * wrapped in an RxJava Single. These calls cover register, login, profile, password, subscription,
 * key and token calls. Each method builds a request object with a method string and runs it
 * through the injected Retrofit API, tagged with the log tag and a request tag kept per call kind.
 * The reply then goes one of two ways: its error code and info are checked and the info is
 * converted, or it is handed to mapNonErrorToResponse. Calls that need the advertising id wait for
 * appData to emit it before building the request. The others use the account from memberX.member
 * and partnerHash.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import java.io.File
import app.api.lambda.MemberRequestTag
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXChatRoomKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXProfileUploadBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostRegisterReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateNewsChannelSubscriptionReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.toBean
import net.lantetix.phone.app.model.data.responsevo.toMemberXChannelSubscription
import net.lantetix.phone.app.model.data.responsevo.toInfo
import net.lantetix.phone.app.model.data.responsevo.toMemberXChatRoomKey
import net.lantetix.phone.app.model.data.responsevo.toMemberXExtendKey
import net.lantetix.phone.app.model.data.responsevo.toMemberXLogin
import net.lantetix.phone.app.model.data.responsevo.toMemberXProfileUpload
import net.lantetix.phone.app.model.data.responsevo.toMemberXRegister
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtAppController
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.component.inject

/**
 * logTag is passed on to MemberXBaseApiModel and is also used directly for the error log in
 * createAvatarPart.
 */
class MemberXApiModel(
    val logTag: String
) : MemberXBaseApiModel(logTag), IMemberXApiModel {

    companion object

    /**
     * Resolved through Koin on first use, not at construction, and every request below is sent
     * through it.
     */
    private val retrofitApi by inject<IEtRetrofitApi>()
    /**
     * Also resolved lazily on first use. It supplies the API URL, the advertising id, the device
     * id and the push token, and being internal it is visible to other code in the module.
     */
    internal val appData by inject<IEtAppData>()

    /**
     * Read once when this instance is built, so a later change to EtAppController.regSrc is not
     * seen here. It is sent as the source field of the register, login, password and phone binding
     * requests.
     */
    private val regSrc = EtAppController.regSrc

    /**
     * Each request tag is built lazily, once per instance, from this model and a fixed number. It
     * is then reused for every call of that kind, both as the Retrofit requestTag argument and
     * through setRequestTag.
     */
    private val reqTagRegister by lazy { MemberRequestTag(this, 11).buildTag() }
    private val reqTagLogin by lazy { MemberRequestTag(this, 9).buildTag() }
    private val reqTagMemberInfo by lazy { MemberRequestTag(this, 7).buildTag() }
    private val reqTagUpdateInfo by lazy { MemberRequestTag(this, 12).buildTag() }
    private val reqTagChangePassword by lazy { MemberRequestTag(this, 0).buildTag() }
    /**
     * Internal like reqTagForgetPasswordByEmail, so these two tags can be read by other code in
     * the module.
     */
    internal val reqTagForgetPassword by lazy { MemberRequestTag(this, 2).buildTag() }
    private val reqTagForgetPasswordPhoneVerified by lazy { MemberRequestTag(this, 4).buildTag() }
    private val reqTagLogout by lazy { MemberRequestTag(this, 10).buildTag() }
    private val reqTagExtendKey by lazy { MemberRequestTag(this, 1).buildTag() }
    internal val reqTagForgetPasswordByEmail by lazy { MemberRequestTag(this, 3).buildTag() }
    private val reqTagUploadProfileImage by lazy { MemberRequestTag(this, 14).buildTag() }
    private val reqTagUpdateChannelSubscription by lazy { MemberRequestTag(this, 13).buildTag() }
    private val reqTagChannelSubscription by lazy { MemberRequestTag(this, 5).buildTag() }
    private val reqTagChatroomKey by lazy { MemberRequestTag(this, 6).buildTag() }
    private val reqTagVerifyPhoneForOldMember by lazy { MemberRequestTag(this, 15).buildTag() }
    private val reqTagTempCode by lazy { MemberRequestTag(this, 8).buildTag() }

    /**
     * A getter, not a stored value, so each request reads the current apiMemberX from
     * appData.apiList.
     */
    internal val memberXApiUrl: String
        get() = appData.apiList.apiMemberX

    /**
     * Sends a "regist" request with the phone, passwords, verification code and device data. The
     * checks run in this order: the error code first, then checkEmptyInfo, and last
     * checkEmptyResult, which receives the raw reply and the converted bean and whose result is
     * emitted.
     */
    override fun register(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        code: String,
        year: String?,
        month: String?,
        day: String?,
        sex: String?
    ): Single<MemberXRegisterBean> {
        // The request is built inside flatMap, so deviceId and pushToken are read when the
        // advertising id is emitted, not when register is called.
        return appData.getAdvertisementId()
                .flatMap { adId ->
                    val reqTag = reqTagRegister
                    val reqVo = MemberXPostRegisterReqVo(
                        "regist", countryCallingCode, countryCode, phone, password, passwordCheck,
                        adId, appData.deviceId, appData.pushToken, code, regSrc
                    ).also {
                        // Birth date and sex are optional and sent only when given.
                        it.year = year
                        it.month = month
                        it.day = day
                        it.sex = sex
                    }
                    // The same reqTag goes to Retrofit as an argument and to setRequestTag, while
                    // the log tag comes from etLog.tag.
                    retrofitApi.postMemberRegister(reqTag, memberXApiUrl, reqVo)
                        .setLogTag(etLog.tag)
                        .setRequestTag(reqTag)
                        .toRxAble()
                }
                .mapX { infoRespVo ->
                    checkErrorCode(infoRespVo)
                    // The info is taken only after checkErrorCode has run, and it is converted
                    // together with the response part of the same reply.
                    val info = checkEmptyInfo(infoRespVo)
                    val response = infoRespVo.toResponse()
                    checkEmptyResult(infoRespVo, info.toMemberXRegister(response))
                }
    }

    /**
     * Follows the same flow as register, using the "login" method. accountId is the login name,
     * and both region fields may be null.
     */
    override fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Single<MemberXLoginBean> {
        return appData.getAdvertisementId()
                .flatMap { adId ->
                    val reqTag = reqTagLogin
                    val reqVo = MemberXPostLoginReqVo(
                        "login", accountId, password, adId, appData.deviceId, appData.pushToken, regSrc
                    ).also {
                        // The region is set only for a phone number account.
                        it.countryCallingCode = countryCallingCode
                        it.countryCode = countryCode
                    }
                    retrofitApi.postMemberLogin(reqTag, memberXApiUrl, reqVo)
                        .setLogTag(etLog.tag)
                        .setRequestTag(reqTag)
                        .toRxAble()
                }
                .mapX { infoRespVo ->
                    checkErrorCode(infoRespVo)
                    val info = checkEmptyInfo(infoRespVo)
                    val response = infoRespVo.toResponse()
                    checkEmptyResult(infoRespVo, info.toMemberXLogin(response))
                }
    }

    /**
     * Reads the account when called, not when the Single is subscribed. So a Single built before
     * the member changes still sends the old account. The info is converted by toInfo with true as
     * its second argument.
     */
    override fun getMemberInfo(): Single<MemberXInfoBean> {
        val account = memberX.member.account
        val reqTag = reqTagMemberInfo
        return MemberXGetInfoBaseReqVo(
            method = "me",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        )
            .let {
                retrofitApi.postMemberInfo(
                    requestTag = reqTag,
                    url = memberXApiUrl,
                    body = it
                )
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
                .mapX { infoRespVo ->
                    checkErrorCode(infoRespVo)
                    val info = checkEmptyInfo(infoRespVo)
                    val response = infoRespVo.toResponse()
                    checkEmptyResult(infoRespVo, info.toInfo(response, true))
                }
    }

    /**
     * Every profile field is nullable and set exactly as given, so a null field is sent as null.
     * The avatar part is built as soon as this method runs, not on subscription.
     */
    override fun updateMemberInfo(
        imageFilePath: String?,
        email: String?,
        nickname: String?,
        name: String?,
        year: String?,
        month: String?,
        day: String?,
        sex: String?,
        address: MemberXUpdateInfoReqVo.Address?
    ): Single<MemberXResponseBean> {
        val account = memberX.member.account
        val reqTag = reqTagUpdateInfo
        val avatarPart =
            createAvatarPart(imageFilePath)
        return MemberXUpdateInfoReqVo(
            method = "profile_change",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        )
            .also {
                it.email = email
                it.nickname = nickname
                it.name = name
                it.year = year
                it.month = month
                it.day = day
                it.sex = sex
                it.address = address
            }
            .let { inputReq ->
                if (avatarPart == null) {
                    retrofitApi.postMemberUpdateInfo(requestTag = reqTag, url = memberXApiUrl, body = inputReq)
                } else {
                    retrofitApi.postMemberUpdateInfo(requestTag = reqTag, url = memberXApiUrl, body = inputReq, file = avatarPart)
                }
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    /**
     * Sends "change_pw" with the verification code and regSrc. Phone and both password fields are
     * nullable and are set after construction, so any of them may be left null.
     */
    override fun changePassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String?,
        password: String?,
        passwordCheck: String?,
        verificationCode: String
    ): Single<MemberXResponseBean> {
        val account = memberX.member.account
        val reqTag = reqTagChangePassword
        return MemberXChangePasswordReqVo(
            method = "change_pw",
            countryCode = countryCallingCode,
            countryCallingCode = countryCode,
            code = verificationCode,
            src = regSrc,
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        )
            .also {
                it.phone = phone
                it.password = password
                it.passwordCheck = passwordCheck
            }
            .let {
                retrofitApi.postMemberChangePassword(
                    requestTag = reqTag,
                    url = memberXApiUrl,
                    body = it
                )
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    /**
     * Sends "profile_picture_change" with the base request and the avatar part. The path is
     * non-null here, so createAvatarPart always returns a part.
     */
    override fun uploadProfileImage(imageFilePath: String): Single<MemberXProfileUploadBean> {
        val account = memberX.member.account
        val reqTag = reqTagUploadProfileImage

        val avatarPart =
            createAvatarPart(imageFilePath)
        return MemberXGetInfoBaseReqVo(
            method = "profile_picture_change",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        )
                .let {
                    retrofitApi.postMemberProfileImageUpload(
                        requestTag = reqTag,
                        url = memberXApiUrl,
                        request = it,
                        file = avatarPart
                    )
                        .setLogTag(etLog.tag)
                        .setRequestTag(reqTag)
                        .toRxAble()
                }
                .mapX { infoRespVo ->
                    checkErrorCode(infoRespVo)
                    val info = checkEmptyInfo(infoRespVo)
                    val response = infoRespVo.toResponse()
                    checkEmptyResult(infoRespVo, info.toMemberXProfileUpload(response))
                }
    }

    /**
     * Starts a phone-based reset with "forget_pw_init". It sends no account and no partner hash,
     * and it reads nothing from memberX.
     */
    override fun forgetPassword(
        phone: String,
        countryCallingCode: String,
        countryCode: String
    ): Single<MemberXResponseBean> {
        return appData.getAdvertisementId()
            .flatMap { adId ->
                val reqTag = reqTagForgetPassword
                val reqVo = MemberXPostForgetPasswordReqVo(
                    "forget_pw_init", countryCallingCode, countryCode, phone, adId, appData.deviceId, appData.pushToken
                )
                retrofitApi.postMemberForgetPassword(reqTag, memberXApiUrl, reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    /**
     * The email counterpart of forgetPassword, using "forget_pw_mail_init". Only the email and the
     * device data are sent.
     */
    override fun forgetPasswordByEmail(email: String): Single<MemberXResponseBean> {
        return appData.getAdvertisementId()
            .flatMap { adId ->
                val reqTag = reqTagForgetPasswordByEmail
                val reqVo = MemberXPostForgetPasswordByEmailReqVo(
                    "forget_pw_mail_init", email, adId, appData.deviceId, appData.pushToken
                )
                retrofitApi.postMemberForgetPasswordByEmail(reqTag, memberXApiUrl, reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    /**
     * Completes a phone reset with "forget_pw", the new password twice and the code. Unlike
     * forgetPassword, it does not wait for the advertising id, and it sends regSrc.
     */
    override fun forgetPasswordPhoneVerified(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        password: String,
        passwordCheck: String,
        verificationCode: String
    ): Single<MemberXResponseBean> {
        val reqTag = reqTagForgetPasswordPhoneVerified
        return MemberXPostForgetPasswordPhoneVerifiedReqVo(
            method = "forget_pw",
            countryCallingCode = countryCallingCode,
            countryCode = countryCode,
            phone = phone,
            password = password,
            passwordCheck = passwordCheck,
            code = verificationCode,
            src = regSrc
        )
            .let {
                retrofitApi.postMemberForgetPasswordPhoneVerified(
                    requestTag = reqTag,
                    url = memberXApiUrl,
                    body = it
                )
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    /**
     * Fetches the channel subscription with "get_news_subscribes". After the error code check, the
     * info is converted directly, without checkEmptyInfo or checkEmptyResult.
     */
    override fun getChannelSubscription(): Single<MemberXChannelSubscriptionBean> {
        val account = memberX.member.account
        val reqTag = reqTagChannelSubscription
        return MemberXGetInfoBaseReqVo(
            method = "get_news_subscribes",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        ).let {
            // A reply without info gives an empty subscription instead of an empty-info error.
            retrofitApi.postMemberChannelSubscriptionState(
                requestTag = reqTag,
                url = memberXApiUrl,
                body = it
            )
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .toRxAble()
        }.mapX { infoRespVo ->
            checkErrorCode(infoRespVo)
            (infoRespVo.info ?: MemberXChannelSubscriptionRespVo()).toMemberXChannelSubscription(infoRespVo.toResponse())
        }
    }

    /**
     * Sends both lists unchanged with "post_news_subscribes". An empty list is sent as an empty
     * list, not dropped.
     */
    override fun updateNewsChannelSubscription(
        sort: List<Long>,
        hidden: List<Long>
    ): Single<MemberXResponseBean> {
        val account = memberX.member.account
        val reqTag = reqTagUpdateChannelSubscription
        return MemberXUpdateNewsChannelSubscriptionReqVo(
            method = "post_news_subscribes",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account,
            sort = sort,
            hidden = hidden
        ).let {
            retrofitApi.postMemberChannelSubscriptionUpdate(
                requestTag = reqTag,
                url = memberXApiUrl,
                body = it
            )
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .toRxAble()
        }.mapNonErrorToResponse()
    }

    /**
     * Sends "login_extend" for the current account and converts the info into a
     * MemberXExtendKeyBean after the same three checks as getMemberInfo.
     */
    override fun extendKey(): Single<MemberXExtendKeyBean> {
        val account = memberX.member.account
        val reqTag = reqTagExtendKey
        return MemberXGetInfoBaseReqVo(
            method = "login_extend",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        )
            .let {
                retrofitApi.postMemberKeyExtend(
                    requestTag = reqTag,
                    url = memberXApiUrl,
                    body = it
                )
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
                .mapX { infoRespVo ->
                    checkErrorCode(infoRespVo)
                    val info = checkEmptyInfo(infoRespVo)
                    val response = infoRespVo.toResponse()
                    checkEmptyResult(infoRespVo, info.toMemberXExtendKey(response))
                }
    }

    /**
     * Sends "logout" for the account read at call time. This method itself changes no local member
     * state.
     */
    override fun logout(): Single<MemberXResponseBean> {
        val account = memberX.member.account
        val reqTag = reqTagLogout
        return MemberXGetInfoBaseReqVo(
            method = "logout",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        )
            .let {
                retrofitApi.postMemberLogout(
                    requestTag = reqTag,
                    url = memberXApiUrl,
                    body = it
                )
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
                .mapNonErrorToResponse()
    }

    /**
     * Sends "get_chatroom_token" and runs the same check chain as getMemberInfo before converting
     * with toMemberXChatRoomKey.
     */
    override fun getChatroomKey(): Single<MemberXChatRoomKeyBean> {
        val account = memberX.member.account
        val reqTag = reqTagChatroomKey
        return MemberXGetInfoBaseReqVo(
            method = "get_chatroom_token",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        ).let {
            retrofitApi.postMemberChatroomKey(
                requestTag = reqTag,
                url = memberXApiUrl,
                body = it
            )
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .toRxAble()
        }
                .mapX { infoRespVo ->
                    checkErrorCode(infoRespVo)
                    val info = checkEmptyInfo(infoRespVo)
                    val response = infoRespVo.toResponse()
                    checkEmptyResult(infoRespVo, info.toMemberXChatRoomKey(response))
                }
    }

    /**
     * Unlike the other account calls, the partner id comes from PARTNER_ID, and the account is
     * read inside flatMap. So the account sent is the one present when the advertising id arrives,
     * not when this method was called.
     */
    override fun verifyPhoneForOldMember(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        verificationCode: String
    ): Single<MemberXResponseBean> {
        return appData.getAdvertisementId()
            .flatMap { adId ->
                val reqTag = reqTagVerifyPhoneForOldMember
                // The phone is bound to the member signed in now.
                val reqVo = MemberXPostPhoneVerificationForOldMemberReqVo(
                    "login_bind", countryCallingCode, countryCode, phone, adId, appData.deviceId, appData.pushToken,
                    verificationCode, PARTNER_ID, partnerHash(), memberX.member.account, regSrc
                )
                retrofitApi.postMemberPhoneVerificationForOldMember(reqTag, memberXApiUrl, reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
            }
            .mapNonErrorToResponse()
    }

    /**
     * Sends "app_login_init" and converts the checked info with toBean into a MemberXTempCodeBean.
     */
    override fun getTempCode(): Single<MemberXTempCodeBean> {
        val account = memberX.member.account
        val reqTag = reqTagTempCode
        return MemberXGetInfoBaseReqVo(
            method = "app_login_init",
            partnerId = "app",
            partnerHash = partnerHash(),
            account = account
        ).let {
            retrofitApi.postMemberTempCode(
                requestTag = reqTag,
                url = memberXApiUrl,
                body = it
            )
                .setLogTag(etLog.tag)
                .setRequestTag(reqTag)
                .toRxAble()
        }.mapX { infoRespVo ->
            checkErrorCode(infoRespVo)
            val info = checkEmptyInfo(infoRespVo)
            val response = infoRespVo.toResponse()
            checkEmptyResult(infoRespVo, info.toBean(response))
        }
    }

    /**
     * 取得上傳用的 [MultipartBody.Part] 物件
     *
     * @param imageFilePath 選取的大頭貼檔案路徑
     * @return 可用於上傳圖片的 [MultipartBody.Part] 物件
     */
    private fun createAvatarPart(imageFilePath: String?): MultipartBody.Part? {
        // A null path gives a null part, which updateMemberInfo uses to choose the request without
        // a file.
        return imageFilePath?.let {
            // File only wraps the path. OkHttp reads the file when the body is written, so a
            // missing file fails while sending, not here.
            val file = File(it)
            // The type is always image/jpeg, whatever the file's extension. For example, a path
            // ending in .png is still labeled image/jpeg.
            val contentType = "image/jpeg".toMediaTypeOrNull()
            // If parsing gave null, the error is logged and the body is still built, with a null
            // type.
            if (contentType == null) {
                EtLog.e(logTag, "[createAvatarFileBody] unexpected result, contentType = null")
            }
            // The part uses the form field "file" and the file's own name. For example,
            // "/tmp/a/me.jpg" gives the file name "me.jpg".
            file
                .asRequestBody(contentType)
                .let { body ->
                    MultipartBody.Part.createFormData("file", file.name, body)
                }
        }
    }
}
