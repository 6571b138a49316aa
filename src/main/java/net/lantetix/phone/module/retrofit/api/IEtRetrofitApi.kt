/*
 * Declares one Retrofit service interface. Retrofit builds its implementation at runtime from the
 * annotations, so each method describes one HTTP request and how its reply is decoded. Every
 * method declared here takes the full or relative target address through @Url and a per-call
 * "req_tag" header, so the caller, not the interface, decides where each request goes. Many
 * endpoints appear two or three times with identical parameters and differ only in return style:
 * RetrofitCall, RetrofitCallRx wrapping a Single, a bare Single, or a Flow of Response. Each style
 * resolves only through a call adapter registered on the Retrofit instance. Request objects go out
 * as @Body or multipart parts, and replies are decoded into the imported response types by the
 * registered converter.
 */
package net.lantetix.phone.module.retrofit.api

import com.google.gson.JsonElement

import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import net.lantetix.phone.app.model.data.requestvo.AdListReqVo
import net.lantetix.phone.app.model.data.requestvo.ConfigReqVo
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.data.requestvo.FrCommon001ReqVo
import net.lantetix.phone.app.model.data.requestvo.GetNewsReactionsReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXChangePasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXDeleteBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordPhoneVerifiedReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXPostRegisterReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateBookmarkReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateNewsChannelSubscriptionReqVo
import net.lantetix.phone.app.model.data.requestvo.NEVoteRecordReqVo
import net.lantetix.phone.app.model.data.requestvo.NEVoteResultReqVo
import net.lantetix.phone.app.model.data.requestvo.NewsContentReqVo
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostMultipleRewardsReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostRewardReqVo
import net.lantetix.phone.app.model.data.requestvo.PointRedeemItemListReqVo
import net.lantetix.phone.app.model.data.requestvo.ReactionVoteReqVo
import net.lantetix.phone.app.model.data.requestvo.RedeemVoucherReqVo
import net.lantetix.phone.app.model.data.responsevo.AdListRespVo
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.AppConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.BenefitSectionRespVo
import net.lantetix.phone.app.model.data.responsevo.BoBuTing009RespVo
import net.lantetix.phone.app.model.data.responsevo.CEventChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.CEventSubChannelListRespVo
import net.lantetix.phone.app.model.data.responsevo.CEventTabRespVo
import net.lantetix.phone.app.model.data.responsevo.ChannelMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.DailyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.DongsenRespVo
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.FbCommentTokenRespVo
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing002RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing007RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing008RespVo
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.InvoiceResourcesRespVo
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.app.model.data.responsevo.LeaderboardBannerRespVo
import net.lantetix.phone.app.model.data.responsevo.LiveListRespVo
import net.lantetix.phone.app.model.data.responsevo.LiveNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberRealTimeRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXAddBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChatRoomKeyRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXExtendKeyRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXLoginRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXProfileUploadRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.MonthlyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.NEChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.NEInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NEParticipantListRespVo
import net.lantetix.phone.app.model.data.responsevo.NEParticipantRespVo
import net.lantetix.phone.app.model.data.responsevo.NEPhotosRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVideoInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVoteRecordRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVoteResultRespVo
import net.lantetix.phone.app.model.data.responsevo.NaviWebRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.PointInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PointItemListRespVo
import net.lantetix.phone.app.model.data.responsevo.PointMultipleRewardsRespVo
import net.lantetix.phone.app.model.data.responsevo.PointRedeemItemListRespVo
import net.lantetix.phone.app.model.data.responsevo.PointRewardRespVo
import net.lantetix.phone.app.model.data.responsevo.PointTaskListRespVo
import net.lantetix.phone.app.model.data.responsevo.PointUserTasksRespVo
import net.lantetix.phone.app.model.data.responsevo.PreRollConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.ReactionCountRespVo
import net.lantetix.phone.app.model.data.responsevo.ReactionRespVo
import net.lantetix.phone.app.model.data.responsevo.RealTimeRespVo
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.RedeemVoucherRespVo
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.RelatedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SubChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMessageRespVo
import net.lantetix.phone.app.model.data.responsevo.TarotEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.TarotResultRespVo
import net.lantetix.phone.app.model.data.responsevo.VideoMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.WeeklyHoroscopeRespVo
import net.lantetix.phone.module.retrofit.RetrofitCall
import net.lantetix.phone.module.retrofit.RetrofitCallRx

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Because it extends the two parent interfaces, the single proxy built for this type also exposes
 * their endpoints, so code holding this type can reach all of them.
 */
interface IEtRetrofitApi : IPetRetrofitApi, ICommentRetrofitApi {

    companion object {

        /** 提供给 file api 做 @Multipart 时, 在 Form name 里的 name 请使用这个 */
        const val PROTOCOL_CONTENT_NAME_FILE = "file"

        /** 提供给 file api 做 @Multipart 时, 在 Form name 里的 json name 请使用这个 */
        const val PROTOCOL_CONTENT_NAME_JSON = "request"

        /** 构造 file api 的 contentType 时，想用 JPEG type 请用这个 String */
        const val CONTENT_TYPE_IMAGE_JPEG = "image/jpeg"
    }

    @GET
    fun getSearchedNews(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<SearchNewsRespVo>

    /**
     * Same request as getSearchedNews in the Rx style. RetrofitCallRx takes the Single as its
     * first type argument and the payload as its second, and in every declaration here the second
     * argument repeats the Single's element type.
     */
    @GET
    fun getSearchedNewsRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<SearchNewsRespVo>, SearchNewsRespVo>

    /**
     * Returns a bare Single with no wrapper. If RxJava 2's Retrofit adapter serves it, a non-2xx
     * status reaches the subscriber as an error instead of a value.
     */
    @GET
    fun getTabMessage(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<TabMessageRespVo>

    /**
     * A Void response type makes Retrofit discard whatever body the server sends, so the caller
     * can observe only whether the call succeeded.
     */
    @GET
    fun getVoidRequest(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<Void>

    /**
     * HEAD replies carry no body, and Retrofit accepts only Void for HEAD methods. Wrapping it in
     * Response lets the caller read the status code and response headers, which are the only data
     * this call yields. Each entry of the header map is added as its own request header next to
     * req_tag.
     */
    @HEAD
    fun getRecommendNewsEntry(
            @Header("req_tag") requestTag: String,
            @HeaderMap header: Map<String, String>,
            @Url url: String
    ): Single<Response<Void>>

    /**
     * The NewsContentReqVo is serialized by the registered converter into the POST body. This is
     * the RetrofitCall form; postNewsContentRx sends the identical request in the Rx form.
     */
    @POST
    fun postNewsContent(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: NewsContentReqVo
    ): RetrofitCall<NewsContentRespVo>

    /**
     * Takes the same URL and body as postNewsContent; use this form when the caller composes the
     * result with RxJava operators.
     */
    @POST
    fun postNewsContentRx(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: NewsContentReqVo
    ): RetrofitCallRx<Single<NewsContentRespVo>, NewsContentRespVo>

    /**
     * Posts an AdListReqVo and decodes the reply into AdListRespVo; the Rx variant below takes the
     * same three arguments.
     */
    @POST
    fun postAdList(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: AdListReqVo
    ): RetrofitCall<AdListRespVo>

    /**
     * Rx form of postAdList, so the ad request can be chained or combined with other Singles.
     */
    @POST
    fun postAdListRx(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: AdListReqVo
    ): RetrofitCallRx<Single<AdListRespVo>, AdListRespVo>

    /**
     * The DmpReqVo goes out as the POST body, and the Void type throws away any reply body, so
     * only the delivery outcome is visible to the caller.
     */
    @POST
    fun postDmp(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: DmpReqVo
    ): RetrofitCall<Void>

    /**
     * Each map entry is appended to the URL as a query parameter, URL-encoded by Retrofit. For
     * example, url "list" with mapOf("page" to "2") produces list?page=2, resolved against the
     * base URL. Query text already present in url is kept, and the map entries follow it.
     */
    @GET
    fun getApiList(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @QueryMap queries: Map<String, String>
    ): RetrofitCall<ApiListRespVo>

    /**
     * Rx form of getApiList with the same query-map handling; an empty map adds no parameters and
     * leaves the URL as given.
     */
    @GET
    fun getApiListRx(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @QueryMap queries: Map<String, String>
    ): RetrofitCallRx<Single<ApiListRespVo>, ApiListRespVo>

    /**
     * Decodes the reply into GetBlinkFeedNewsRespVo through the RetrofitCall wrapper.
     */
    @GET
    fun getBlinkFeedNews(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<GetBlinkFeedNewsRespVo>

    /**
     * Rx-only coverage request; the reply decodes into a single CoverageRespVo object.
     */
    @GET
    fun getCoverageItemRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<CoverageRespVo>, CoverageRespVo>

    /**
     * Returns the Rx wrapper even though the name has no Rx suffix. The server reply must be a
     * top-level JSON array for it to decode into List<RegionCodeRespVo>.
     */
    @GET
    fun getRegionCode(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<List<RegionCodeRespVo>>, List<RegionCodeRespVo>>

    /**
     * RetrofitCall form of the tab menu. getTabMenuRx and getTabMenuFlow further down decode the
     * same TabMenuRespVo in other return styles.
     */
    @GET
    fun getTabMenu(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<TabMenuRespVo>

    /**
     * Unlike most Rx-suffixed methods here, this one returns a bare Single rather than
     * RetrofitCallRx, so it bypasses whatever handling that wrapper adds.
     */
    @GET
    fun getTabMenuRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<TabMenuRespVo>

    /**
     * Posts a FrCommon001ReqVo body in the Rx style; postFrCommon001Flow further down sends the
     * same body and returns a Flow instead.
     */
    @POST
    fun postFrCommon001Rx(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: FrCommon001ReqVo
    ): RetrofitCallRx<Single<FrCommon001RespVo>, FrCommon001RespVo>

    /**
     * Plain GET decoded into FrBoBuTing008RespVo; everything that selects the data lives in the
     * supplied URL.
     */
    @GET
    fun getFrBoBuTing008(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<FrBoBuTing008RespVo>

    /**
     * Plain GET decoded into FrBoBuTing007RespVo through the RetrofitCall wrapper.
     */
    @GET
    fun getFrBoBuTing007(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<FrBoBuTing007RespVo>

    /**
     * Plain GET decoded into FrBoBuTing004RespVo through the RetrofitCall wrapper.
     */
    @GET
    fun getFrBoBuTing004(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<FrBoBuTing004RespVo>

    /**
     * Bare Single for invoice info, so a failed HTTP status surfaces in the subscriber's error
     * path and not as a value.
     */
    @GET
    fun getInvoiceInfo(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<GetInvoiceInfoRespVo>

    /**
     * Decodes thumbnail info into HolaThumbnailInfoRespVo via RetrofitCall.
     */
    @GET
    fun getHolaThumbInfo(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<HolaThumbnailInfoRespVo>

    /**
     * RetrofitCall form of the 003 request; getFrBoBuTing003Rx right below sends the same GET.
     */
    @GET
    fun getFrBoBuTing003(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<FrBoBuTing003RespVo>

    /**
     * Rx form of getFrBoBuTing003 with identical arguments.
     */
    @GET
    fun getFrBoBuTing003Rx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<FrBoBuTing003RespVo>, FrBoBuTing003RespVo>

    /**
     * Rx-only request decoded into FrBoBuTing002RespVo.
     */
    @GET
    fun getFrBoBuTing002Rx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<FrBoBuTing002RespVo>, FrBoBuTing002RespVo>

    /**
     * RetrofitCall form of the 005 request; the Rx form follows with the same arguments.
     */
    @GET
    fun getFrBoBuTing005(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<FrBoBuTing005RespVo>

    /**
     * Rx form of getFrBoBuTing005.
     */
    @GET
    fun getFrBoBuTing005Rx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<FrBoBuTing005RespVo>, FrBoBuTing005RespVo>

    /**
     * The question mark on the payload type affects Kotlin typing only. RxJava 2 never delivers
     * null as a Single value, so a reply that decodes to null cannot simply arrive as a null item.
     */
    @GET
    fun getFrBoBuTing009Rx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<BoBuTing009RespVo?>, BoBuTing009RespVo?>

    /**
     * With a Flow of Response, the caller sees the HTTP status. Response.body() is null whenever
     * the status is not 2xx, so consumers must check isSuccessful before using the list. Flow
     * return types resolve only through a call adapter registered for them.
     */
    @GET
    fun getCEventTabList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<List<CEventTabRespVo>>>

    /**
     * Same Flow-of-Response handling as getCEventTabList, but the reply is a single
     * CEventChannelRespVo object instead of a list.
     */
    @GET
    fun getCEventChannel(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<CEventChannelRespVo>>

    /**
     * Flow-of-Response request for the sub-channel list; the body is null on a non-2xx status.
     */
    @GET
    fun getCEventSubChannelList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<CEventSubChannelListRespVo>>

    /**
     * Decodes the weather channel into the same TabMenuRespVo shape that the tab menu calls use.
     */
    @GET
    fun getWeatherChannelRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<TabMenuRespVo?>, TabMenuRespVo?>

    /**
     * The reply must be a JSON object. Each key becomes a map key holding a list of daily weather
     * entries, or null when the value is null; for example {"a":[...],"b":null} maps "b" to null.
     */
    @GET
    fun getWeatherItemRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<Map<String, List<WeatherRespVo.DailyWeatherRespVo>?>>, Map<String, List<WeatherRespVo.DailyWeatherRespVo>?>>

    /**
     * Sends the same FrCommon001ReqVo body as postFrCommon001Rx but returns a Flow of Response,
     * exposing the HTTP status to the collector.
     */
    @POST
    fun postFrCommon001Flow(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: FrCommon001ReqVo
    ): Flow<Response<FrCommon001RespVo>>

    /**
     * Leaves the body as an untyped JsonElement tree, so callers can inspect its structure before
     * mapping it. getNewsItemRx further down declares the same shape.
     */
    @GET
    fun getJsonElementRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<JsonElement?>, JsonElement?>

    /**
     * Member calls that return data wrap it in MemberXBaseInfoRespVo<T>, where T is the payload
     * type; calls with no payload, such as updates and logout, return MemberXBaseRespVo instead.
     */
    @POST
    fun postMemberLogin(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXPostLoginReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXLoginRespVo>?>, MemberXBaseInfoRespVo<MemberXLoginRespVo>?>

    /**
     * Posts the registration request and decodes a MemberXRegisterRespVo payload inside the common
     * member wrapper.
     */
    @POST
    fun postMemberRegister(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXPostRegisterReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXRegisterRespVo>?>, MemberXBaseInfoRespVo<MemberXRegisterRespVo>?>

    /**
     * The generic MemberXGetInfoBaseReqVo is the request body here and for several later member
     * calls; only the URL and the reply type tell them apart.
     */
    @POST
    fun postMemberInfo(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXInfoRespVo>?>, MemberXBaseInfoRespVo<MemberXInfoRespVo>?>

    /**
     * JSON form of the profile update: the whole MemberXUpdateInfoReqVo is the request body and no
     * file travels with it.
     */
    @POST
    fun postMemberUpdateInfo(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXUpdateInfoReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * This overload sends the same request object as a multipart part named by
     * PROTOCOL_CONTENT_NAME_JSON, converted by the request converter, next to an optional file
     * part. Passing null for file makes Retrofit skip that part, so the form then carries only the
     * request part. The file part takes its name from the MultipartBody.Part itself, which is why
     * its annotation gives no name.
     */
    @Multipart
    @POST
    fun postMemberUpdateInfo(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Part(PROTOCOL_CONTENT_NAME_JSON) body: MemberXUpdateInfoReqVo,
            @Part file: MultipartBody.Part?
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Uses the same multipart layout as the update overload, but with MemberXGetInfoBaseReqVo as
     * the named request part and a profile-upload payload in the reply.
     */
    @Multipart
    @POST
    fun postMemberProfileImageUpload(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Part(PROTOCOL_CONTENT_NAME_JSON) request: MemberXGetInfoBaseReqVo,
            @Part file: MultipartBody.Part?
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXProfileUploadRespVo>?>, MemberXBaseInfoRespVo<MemberXProfileUploadRespVo>?>

    /**
     * Reads the member's channel subscription state using the generic member request body.
     */
    @POST
    fun postMemberChannelSubscriptionState(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXChannelSubscriptionRespVo>?>, MemberXBaseInfoRespVo<MemberXChannelSubscriptionRespVo>?>

    /**
     * Posts the new subscription choices and expects only the base member reply without a payload.
     */
    @POST
    fun postMemberChannelSubscriptionUpdate(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXUpdateNewsChannelSubscriptionReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Requests a chat room key for the member, returned inside the common member wrapper.
     */
    @POST
    fun postMemberChatroomKey(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXChatRoomKeyRespVo>?>, MemberXBaseInfoRespVo<MemberXChatRoomKeyRespVo>?>

    /**
     * Password change returns only the base member reply, so success is read from that wrapper.
     */
    @POST
    fun postMemberChangePassword(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXChangePasswordReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * The three forget-password calls take different request types, and all three return only the
     * base member reply.
     */
    @POST
    fun postMemberForgetPassword(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXPostForgetPasswordReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Forget-password step that carries the phone-verified request body.
     */
    @POST
    fun postMemberForgetPasswordPhoneVerified(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXPostForgetPasswordPhoneVerifiedReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Forget-password path that carries the email-based request body.
     */
    @POST
    fun postMemberForgetPasswordByEmail(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXPostForgetPasswordByEmailReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Phone verification for an existing member; the reply carries no payload beyond the base
     * member fields.
     */
    @POST
    fun postMemberPhoneVerificationForOldMember(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXPostPhoneVerificationForOldMemberReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * The register/login OTP request and the forget-password OTP request have identical parameter
     * and return types; only the URL passed in separates the two flows.
     */
    @POST
    fun postOtpForRegisterAndLogin(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: OtpBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<OtpRespVo>?>, MemberXBaseInfoRespVo<OtpRespVo>?>

    /**
     * Same shape as postOtpForRegisterAndLogin; the caller's URL picks the forget-password flow.
     */
    @POST
    fun postOtpForForgetPassword(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: OtpBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<OtpRespVo>?>, MemberXBaseInfoRespVo<OtpRespVo>?>

    /**
     * Submits the received code in OtpVerificationReqVo and decodes the verification payload.
     */
    @POST
    fun postOtpVerification(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: OtpVerificationReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<OtpVerificationRespVo>?>, MemberXBaseInfoRespVo<OtpVerificationRespVo>?>

    /**
     * Requests a temporary code payload with the generic member request body.
     */
    @POST
    fun postMemberTempCode(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXTempCodeRespVo>?>, MemberXBaseInfoRespVo<MemberXTempCodeRespVo>?>

    /**
     * refresh user credential
     */
    @POST
    fun postMemberKeyExtend(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>?>, MemberXBaseInfoRespVo<MemberXExtendKeyRespVo>?>

    /**
     * Logout returns only the base member reply.
     */
    @POST
    fun postMemberLogout(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Fetches news bookmarks; the subcategory and video bookmark lists below send the same
     * MemberXGetBookmarksReqVo body and differ only in the payload type.
     */
    @POST
    fun postMemberNewsBookmarks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>?>, MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>?>

    /**
     * The type argument News fixes the bookmark item carried in the request body to the news
     * shape.
     */
    @POST
    fun postMemberAddNewsBookmark(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXAddBookmarkReqVo<MemberXAddBookmarkReqVo.News>
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>?>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>?>

    /**
     * Updates a bookmark and returns only the base member reply.
     */
    @POST
    fun postMemberBookmarkUpdate(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXUpdateBookmarkReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Deletes bookmarks described by MemberXDeleteBookmarksReqVo and returns only the base member
     * reply.
     */
    @POST
    fun postMemberDeleteBookmarks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXDeleteBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * 頻道追蹤
     */
    @POST
    fun postMemberSubcategoryBookmarks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>?>, MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>?>

    /**
     * 新增頻道追蹤
     */
    @POST
    fun postMemberAddSubcategoryBookmark(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXAddBookmarkReqVo<Any?>
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>?>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>?>

    /**
     * 影音收藏
     */
    @POST
    fun postMemberVideoBookmarks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetBookmarksReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>?>, MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>?>

    /**
     * 新增影音收藏
     */
    @POST
    fun postMemberAddVideoBookmark(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXAddBookmarkReqVo<MemberXAddBookmarkReqVo.Video>
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>?>, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>?>

    /**
     * 批次寫入
     */
    @POST
    fun postMemberBatchUploadNewsBookmarks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXBatchAddBookmarksReqVo<MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.News>>
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Data<Any?> leaves the item type open, matching postMemberAddSubcategoryBookmark, which also
     * takes Any? as its bookmark type.
     */
    @POST
    fun postMemberBatchUploadSubcategoryBookmarks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXBatchAddBookmarksReqVo<MemberXBatchAddBookmarksReqVo.Data<Any?>>
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Batch upload for video bookmarks; the Video type argument fixes the item shape inside each
     * Data entry.
     */
    @POST
    fun postMemberBatchUploadVideoBookmarks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXBatchAddBookmarksReqVo<MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.Video>>
    ): RetrofitCallRx<Single<MemberXBaseRespVo?>, MemberXBaseRespVo?>

    /**
     * Posts ConfigReqVo and decodes a possibly null AppConfigRespVo in the Rx style.
     */
    @POST
    fun postAppConfigRx(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: ConfigReqVo
    ): RetrofitCallRx<Single<AppConfigRespVo?>, AppConfigRespVo?>

    /**
     * The reply for this navigation request decodes into MenuRespVo inside a Flow of Response.
     */
    @GET
    fun getNewsNaviWeb(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<MenuRespVo>>

    /**
     * Member-center navigation data, decoded into NaviWebRespVo; body() is null on a non-2xx
     * status.
     */
    @GET
    fun getMemberCenterNaviWeb(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<NaviWebRespVo>>

    /**
     * Flow-of-Response request for feature tutorial data.
     */
    @GET
    fun getFeatureTutorialsFlow(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<FeatureTutorialRespVo>>

    /**
     * Declares the concrete ArrayList type, so the converter has to build an ArrayList and not
     * just any List.
     */
    @GET
    fun getMenu(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<ArrayList<MenuRespVo>>

    /**
     * Element type MenuRespVo? allows null entries inside the list, so consumers must filter or
     * check each item.
     */
    @GET
    fun getMenuList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<List<MenuRespVo?>>, List<MenuRespVo?>>

    /**
     * Bare Single of a list; the reply must be a top-level JSON array.
     */
    @GET
    fun getWeeklyHoroscopeRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<List<WeeklyHoroscopeRespVo>>

    /**
     * Same bare-Single list handling as the weekly horoscope call.
     */
    @GET
    fun getDailyHoroscopeRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<List<DailyHoroscopeRespVo>>

    /**
     * Same bare-Single list handling as the weekly horoscope call, with monthly entries.
     */
    @GET
    fun getMonthlyHoroscopeRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<List<MonthlyHoroscopeRespVo>>

    /**
     * Rx request for a possibly null PrimaryAdRespVo.
     */
    @GET
    fun getPrimaryAdRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<PrimaryAdRespVo?>, PrimaryAdRespVo?>

    /**
     * Flow-of-Response request decoded into DongsenRespVo.
     */
    @GET
    fun getDongsenCompanyList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<DongsenRespVo>>

    /**
     * Bare Single decoded into a single HoroscopeEntryRespVo object.
     */
    @GET
    fun getHoroscopeEntryRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<HoroscopeEntryRespVo>

    /**
     * Bare Single decoded into a single TarotEntryRespVo object.
     */
    @GET
    fun getTarotEntryRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<TarotEntryRespVo>

    /**
     * The reply must be a JSON array of strings, which the converter turns into Array<String>.
     */
    @GET
    fun getTarotQuestionRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<Array<String>>

    /**
     * Bare Single of a list of TarotResultRespVo decoded from a top-level array.
     */
    @GET
    fun getTarotResultRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<List<TarotResultRespVo>>

    /**
     * Adds a second header, Secret, whose value the caller supplies on each call, then posts the
     * vote body.
     */
    @POST
    fun postNEventVoteRx(
            @Header("req_tag") requestTag: String,
            @Header("Secret") secret: String,
            @Url url: String,
            @Body body: NEVoteResultReqVo
    ): RetrofitCallRx<Single<NEVoteResultRespVo?>, NEVoteResultRespVo?>

    /**
     * Same two-header layout as postNEventVoteRx, posting a vote-record request instead.
     */
    @POST
    fun postNEventVoteRecordRx(
            @Header("req_tag") requestTag: String,
            @Header("Secret") secret: String,
            @Url url: String,
            @Body body: NEVoteRecordReqVo
    ): RetrofitCallRx<Single<NEVoteRecordRespVo?>, NEVoteRecordRespVo?>

    /**
     * Flow-of-Response request decoded into FbCommentTokenRespVo.
     */
    @GET
    fun getFbCommentTokenFlow(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<FbCommentTokenRespVo>>

    // region Point Reward
    @POST
    fun postPointInfo(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<PointInfoRespVo>?>, MemberXBaseInfoRespVo<PointInfoRespVo>?>

    /**
     * Unlike most member calls, the wrapper type here is non-null and the nullable part is the
     * inner list of user tasks.
     */
    @POST
    fun postPointUserTasks(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: MemberXGetInfoBaseReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<List<PointUserTasksRespVo>?>>, MemberXBaseInfoRespVo<List<PointUserTasksRespVo>?>>

    /**
     * Flow-of-Response request for the benefit section; check isSuccessful before reading body().
     */
    @GET
    fun getPointBenefitSection(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<BenefitSectionRespVo>>

    /**
     * Posts a single reward request and decodes PointRewardRespVo inside the member wrapper.
     */
    @POST
    fun postPointReward(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: PointPostRewardReqVo
    ): RetrofitCallRx<Single<MemberXBaseInfoRespVo<PointRewardRespVo>?>, MemberXBaseInfoRespVo<PointRewardRespVo>?>

    /**
     * Bare Single with a non-null wrapper, unlike postPointReward, which uses RetrofitCallRx and a
     * nullable wrapper.
     */
    @POST
    fun postPointMultipleRewards(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: PointPostMultipleRewardsReqVo
    ): Single<MemberXBaseInfoRespVo<PointMultipleRewardsRespVo>>


    /**
     * Rx request for the point task list; the payload type is nullable.
     */
    @GET
    fun getPointTaskList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<PointTaskListRespVo?>, PointTaskListRespVo?>

    /**
     * Rx request for the point item list; the payload type is nullable.
     */
    @GET
    fun getPointItemList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<PointItemListRespVo?>, PointItemListRespVo?>

    /**
     * Posts the redeem-list request and returns a bare Single of the member wrapper.
     */
    @POST
    fun postRedeemItemList(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: PointRedeemItemListReqVo
    ): Single<MemberXBaseInfoRespVo<PointRedeemItemListRespVo>>

    /**
     * Redeeming a voucher returns a Flow of Response, so the caller sees the HTTP status next to
     * the member wrapper.
     */
    @POST
    fun postRedeemVoucher(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: RedeemVoucherReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<RedeemVoucherRespVo>>>


    // endregion

    @GET
    fun getRelatedVideosRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<RelatedVideosRespVo>

    /**
     * Same untyped JsonElement reply as getJsonElementRx, leaving the parsing to the caller.
     */
    @GET
    fun getNewsItemRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<JsonElement?>, JsonElement?>

    /**
     * Bare Single of a list decoded from a top-level array.
     */
    @GET
    fun getMemberRealTime(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Single<List<MemberRealTimeRespVo>>

    /**
     * Flow-of-Response request for the list of available reactions.
     */
    @GET
    fun getReactionList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<List<ReactionRespVo>>>

    /**
     * Posts a reaction vote; the reply carries only the base member fields.
     */
    @POST
    fun postReactionVote(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: ReactionVoteReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * Uses POST to fetch data: the reaction counts come back as a list inside the member wrapper.
     */
    @POST
    fun postNewsReactions(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: GetNewsReactionsReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<List<ReactionCountRespVo>>>>

    /**
     * Flow-of-Response request for invoice resources.
     */
    @GET
    fun getInvoiceResources(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<InvoiceResourcesRespVo>>

    @POST
    fun postLiveListFlow(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<LiveListRespVo>>

    @GET
    fun getRawData(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<ResponseBody>

    /**
     * Rx form of getRawData, subject to the same whole-body buffering.
     */
    @GET
    fun getRawDataRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<ResponseBody>,ResponseBody>
    /**
     * Flow form of getRawData; the body is buffered the same way, and body() is null on a non-2xx
     * status.
     */
    @GET
    fun getRawDataFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<ResponseBody>>

    /**
     * Third form of the tab menu request, returning the status together with TabMenuRespVo.
     */
    @GET
    fun getTabMenuFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<TabMenuRespVo>>

    /**
     * The reply must be a JSON array of strings, delivered as the suggestion list.
     */
    @GET
    fun getSearchAutocomplete(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<String>>>

    /**
     * Same List<String> decoding as getSearchAutocomplete.
     */
    @GET
    fun getSearchPopularKeywords(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<String>>>

    /**
     * Flow-of-Response request for a list of leaderboard banners.
     */
    @GET
    fun getLeaderboardBanner(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<List<LeaderboardBannerRespVo>>>

    /**
     * Rx request for a possibly null pre-roll configuration.
     */
    @GET
    fun getPreRollConfig(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<PreRollConfigRespVo?>, PreRollConfigRespVo?>

    /**
     * RetrofitCall form of the video search; the Rx form follows with the same arguments.
     */
    @GET
    fun getSearchedVideos(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<SearchVideosRespVo>

    /**
     * Rx form of getSearchedVideos.
     */
    @GET
    fun getSearchedVideosRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<SearchVideosRespVo>, SearchVideosRespVo>

    /**
     * Decodes the live-status reply into IsLiveRespVo via RetrofitCall.
     */
    @GET
    fun getIsLive(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<IsLiveRespVo>

    /**
     * Rx request whose reply must be a top-level array of real-time items.
     */
    @GET
    fun getRealTimeItemRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<RealTimeRespVo>>, List<RealTimeRespVo>>

    /**
     * Flow-of-Response request decoded into NewsFocusRespVo.
     */
    @GET
    fun getNewsWidgetItemFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<NewsFocusRespVo>>

    /**
     * Flow-of-Response request decoded into FbCommentCountRespVo.
     */
    @GET
    fun getFbCommentCountFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<FbCommentCountRespVo>>

    /**
     * Takes the same header map as the HEAD call getRecommendNewsEntry. Wrapping in Response keeps
     * the status and response headers available next to the decoded RecNewsRespVo.
     */
    @GET
    fun getRecommendNews(
        @Header("req_tag") requestTag: String,
        @HeaderMap header: Map<String, String>,
        @Url url: String
    ): Single<Response<RecNewsRespVo>>

    /**
     * Registration sent as a GET, so every value must already be encoded in the URL.
     */
    @GET
    fun getRegPush(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<RegPushRespVo>

    /**
     * Flow-of-Response request for push channel data.
     */
    @GET
    fun getPushChannelsFlow(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): Flow<Response<GetPushChannelRespVo>>

    /**
     * Rx request decoded into GeoCodeRespVo.
     */
    @GET
    fun getGeocodeRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<GeoCodeRespVo>, GeoCodeRespVo>

    /**
     * Rx request whose reply must be a top-level array of sub-channels.
     */
    @GET
    fun getNewsFocusSubChannelRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<SubChannelRespVo>>, List<SubChannelRespVo>>

    /**
     * Rx form of the live news request; getLiveNews right below returns RetrofitCall for the same
     * response type.
     */
    @GET
    fun getLiveNewsRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<LiveNewsRespVo>, LiveNewsRespVo>

    /**
     * RetrofitCall form of getLiveNewsRx.
     */
    @GET
    fun getLiveNews(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<LiveNewsRespVo>

    /**
     * Rx request decoded into NEInfoRespVo.
     */
    @GET
    fun getNEventInfoRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NEInfoRespVo>, NEInfoRespVo>

    /**
     * RetrofitCall form of the live info list; the Rx form follows.
     */
    @GET
    fun getNEventLiveInfo(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCall<List<NELiveInfoRespVo>>

    /**
     * Rx form of getNEventLiveInfo with the same list payload.
     */
    @GET
    fun getNEventLiveInfoRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<List<NELiveInfoRespVo>>, List<NELiveInfoRespVo>>

    /**
     * Rx request for a possibly null NEChannelRespVo.
     */
    @GET
    fun getNEventChannelsRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NEChannelRespVo?>, NEChannelRespVo?>

    /**
     * RetrofitCall form of the tagged-video search; the Rx form follows with the same arguments.
     */
    @GET
    fun getTaggedVideos(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCall<SearchTaggedVideosRespVo>

    /**
     * Rx form of getTaggedVideos.
     */
    @GET
    fun getTaggedVideosRx(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): RetrofitCallRx<Single<SearchTaggedVideosRespVo>, SearchTaggedVideosRespVo>

    /**
     * Rx request for a possibly null participant list.
     */
    @GET
    fun getNEventParticipantListRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NEParticipantListRespVo?>, NEParticipantListRespVo?>

    /**
     * Unlike its neighbours, the payload type here is non-null.
     */
    @GET
    fun getNEventParticipantRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NEParticipantRespVo>, NEParticipantRespVo>

    /**
     * Rx request for a possibly null NEVideosRespVo.
     */
    @GET
    fun getNEventVideosRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NEVideosRespVo?>, NEVideosRespVo?>

    /**
     * Rx request for a possibly null NEPhotosRespVo.
     */
    @GET
    fun getNEventPhotosRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NEPhotosRespVo?>, NEPhotosRespVo?>

    /**
     * Rx request for a possibly null NEVideoInfoRespVo.
     */
    @GET
    fun getNEventVideoInfoRx(
        @Header("req_tag") requestTag: String,
        @Url url: String
    ): RetrofitCallRx<Single<NEVideoInfoRespVo?>, NEVideoInfoRespVo?>

}
