/*
 * Declares the member, OTP, pet, store, banner and point HTTP calls as a Retrofit interface. Every
 * method takes its full target from the @Url argument instead of a path in the annotation, and
 * sends the caller's tag in a req_tag header. Each one returns a Flow of Retrofit Response, which
 * carries the status code and error body alongside the parsed body. The POST calls wrap their
 * result in the generic MemberXBaseInfoRespVo<T> or return the non-generic MemberXBaseRespVo. The
 * GET calls return their list or object without either wrapper.
 */
package net.lantetix.phone.module.retrofit.api

import kotlinx.coroutines.flow.Flow

import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.requestvo.PetCheckAccountReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMemberPostRegisterReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMemberUpdateInfoReqVo
import net.lantetix.phone.app.model.data.requestvo.PetMergeAccountReqVo
import net.lantetix.phone.app.model.data.requestvo.PetOtpBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.PetPointPostMultipleRewardsReqVo
import net.lantetix.phone.app.model.data.requestvo.PetPointPostRewardReqVo
import net.lantetix.phone.app.model.data.responsevo.BannerPromoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXExtendKeyRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.PetAppLoginCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.PetCheckAccountRespVo
import net.lantetix.phone.app.model.data.responsevo.PetMemberInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PetMemberLoginRespVo
import net.lantetix.phone.app.model.data.responsevo.PetOtpRespVo
import net.lantetix.phone.app.model.data.responsevo.PetPointTaskListRespVo
import net.lantetix.phone.app.model.data.responsevo.PetRespVo
import net.lantetix.phone.app.model.data.responsevo.PetStoreRespVo
import net.lantetix.phone.app.model.data.responsevo.PointInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PointMultipleRewardsRespVo
import net.lantetix.phone.app.model.data.responsevo.PointRewardRespVo
import net.lantetix.phone.app.model.data.responsevo.PointUserTasksRespVo

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * No method has a path in its annotation, so the url argument decides the address on every call.
 * Retrofit uses an absolute url as given and resolves a relative one against the instance's base
 * URL.
 */
interface IPetRetrofitApi {

    // 登入註冊、會員系統

    @POST
    fun postPetOtpForRegisterAndLoginFlow(
        @Header("req_tag") tag: String,
        @Url url: String,
        @Body reqVo: PetOtpBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PetOtpRespVo>>>

    /**
     * Uses the same request body type and response shape as the register/login OTP call above, so
     * only the url the caller passes tells the two apart here.
     */
    @POST
    fun postPetOtpForForgetPasswordFlow(
        @Header("req_tag") tag: String,
        @Url url: String,
        @Body dataVo: PetOtpBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PetOtpRespVo>>>

    /**
     * The verification result comes back as the payload type of the info wrapper, not as a bare
     * body, so callers unwrap MemberXBaseInfoRespVo first.
     */
    @POST
    fun postPetOtpVerificationFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: OtpVerificationReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<OtpVerificationRespVo>>>

    @POST
    fun postPetMemberRegisterFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: PetMemberPostRegisterReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<MemberXRegisterRespVo>>>


    @POST
    fun postPetCheckAccountFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: PetCheckAccountReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PetCheckAccountRespVo>>>

    /**
     * Answers with the non-generic MemberXBaseRespVo, so no typed payload comes back. Success has
     * to be read from that base response and the HTTP status.
     */
    @POST
    fun postPetMergeAccountFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body appdata: PetMergeAccountReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postPetMemberLoginFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: MemberXPostLoginReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PetMemberLoginRespVo>>>

    /**
     * Logout, member info, temp code, key extend, app login code, point info and user tasks all
     * post the same MemberXGetInfoBaseReqVo body. The url alone selects which result type the
     * server sends.
     */
    @POST
    fun postPetMemberLogoutFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postPetMemberInfoFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PetMemberInfoRespVo>>>

    @POST
    fun postPetMemberUpdateInfoFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: PetMemberUpdateInfoReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postPetMemberTempCodeFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<MemberXTempCodeRespVo>>>

    /**
     * Unlike its neighbours, its name has no Flow suffix, yet it returns a Flow just as they do.
     */
    @POST
    fun postPetMemberKeyExtend(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>>>

    @POST
    fun postPetMemberChangePasswordFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: MemberXChangePasswordReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * Both forget-password posts answer with the plain MemberXBaseRespVo. Neither returns a typed
     * payload, so callers learn only the base response and the status.
     */
    @POST
    fun postPetMemberForgetPasswordPhoneVerifiedFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body dataVo: MemberXPostForgetPasswordPhoneVerifiedReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postPetMemberForgetPasswordFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body dataVo: MemberXPostForgetPasswordReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    //App LoginCode
    @POST
    fun postPetAppLoginCode(
        @Header("req_tag") tag: String,
        @Url url: String,
        @Body dataVo: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PetAppLoginCodeRespVo>>>

    //Pet
    @GET
    fun getPetListFlow(
        @Header("req_tag") tag: String, @Url url: String
    ): Flow<Response<List<PetRespVo>>>

    /**
     * GET calls carry no body, so any query parameters must already be encoded in the url string.
     */
    @GET
    fun getPetStoreListFlow(
        @Header("req_tag") tag: String, @Url url: String
    ): Flow<Response<List<PetStoreRespVo>>>

    @GET
    fun getBannerPromoFlow(
        @Header("req_tag") tag: String, @Url url: String
    ): Flow<Response<List<BannerPromoRespVo>>>

    /**
     * Returns a single PetPointTaskListRespVo rather than a list. Like the list GETs, it has no
     * MemberXBaseInfoRespVo wrapper around it.
     */
    @GET
    fun getPetPointTaskListFlow(
        @Header("req_tag") tag: String, @Url url: String
    ): Flow<Response<PetPointTaskListRespVo>>

    @POST
    fun postPetPointInfoFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body reqVo: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PointInfoRespVo>>>

    /**
     * The task list is nested inside the info wrapper, unlike the bare lists returned by the GET
     * calls above.
     */
    @POST
    fun postPetPointUserTasksFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body dataVo: MemberXGetInfoBaseReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<List<PointUserTasksRespVo>>>>

    @POST
    fun postPetPointRewardFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body dataVo: PetPointPostRewardReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PointRewardRespVo>>>

    /**
     * Sends several rewards in one request with its own request and response types. It handles the
     * header and url the same way as the single-reward call.
     */
    @POST
    fun postPetPointMultipleRewardsFlow(
        @Header("req_tag") tag: String, @Url url: String, @Body dataVo: PetPointPostMultipleRewardsReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<PointMultipleRewardsRespVo>>>
}
