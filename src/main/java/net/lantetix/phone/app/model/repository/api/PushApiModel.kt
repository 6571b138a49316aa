/*
 * Calls the push web service: it fetches the push channel list as a Flow and registers the device
 * token in two ways. The injected dependencies supply the endpoint URLs and the member ids. A
 * RegPushQueryVo is filled from RegistrationData and these ids, build turns it into the request
 * URL, and the retrofit api sends it. register reports success only when the server returns the
 * push flag that was asked for. registerPushChannels also sends the stored channel settings and
 * hands the outcome to SimpleRetrofitCallback.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.queryvo.GetPushChannelQueryVo
import net.lantetix.phone.app.model.data.queryvo.RegPushQueryVo
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Model of push api web service
 *
 */
class PushApiModel(
    logTag: String
) : BaseApiModel(logTag), IPushApiModel {

    /**
     * Koin resolves these lazily on first access, so a missing definition fails at first use
     * rather than when the model is built.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()
    private val member: IEtMemberX by inject()
    private val petMember: IEtPetMember by inject()

    /**
     * 取得推播 Channel [Flow]
     *
     * @param reqTag 請求 Tag
     *
     * @return [Flow]
     */
    override fun getPushChannelsFlow(reqTag: String): Flow<List<GetPushChannelRespVo.PushChannel>> {
        val qVo = GetPushChannelQueryVo().build(
            url = appData.apiList.getPushChannel
        )
        return retrofitApi.getPushChannelsFlow(
            requestTag = reqTag,
            url = qVo
        ).setupForResponseBody(
            logTag = etLog.tag,
            reqTag = reqTag,
            url = qVo
        ).map {
            // A null channel list in the body becomes an empty list, so collectors never receive
            // null.
            it.channel ?: emptyList()
        }
    }

    /**
     * 向 ET network 註冊
     *
     * @param data 註冊資料
     */
    override fun register(data: IPushApiModel.RegistrationData) {
        // build query vo
        val qVo = RegPushQueryVo()
        qVo.cid = data.cid
        qVo.push = data.enablePush

        qVo.token = data.registrationId


        // The pet flag swaps the two ids: for pet push the pet member is memberId and the regular
        // member is extMemberId, otherwise the reverse. Both ids are sent either way.
        if (data.isPetPush) {
            // 取的是寵物的推播
            qVo.memberId = petMember.userId
            qVo.extMemberId = member.userId
        } else {
            qVo.memberId = member.userId
            qVo.extMemberId = petMember.userId
        }

        // An empty country code leaves whatever countryCode the vo already holds.
        if (data.countryCode.isNotEmpty()) {
            qVo.countryCode = data.countryCode
        }

        // The endpoint follows the same pet flag as the ids above.
        val api = if (data.isPetPush) {
            appData.apiList.apiPetDeviceToken
        } else {
            appData.apiList.apiRegisterDeviceToken
        }

        // request
        retrofitApi.getRegPush(
            requestTag = data.reqTag,
            url = qVo.build(api)
        ).setLogTag(
            etLog.tag
        ).setRequestTag(
            data.reqTag
        ).clone().attachTo(
            data.compositeCall
        ).enqueue(object : Callback<RegPushRespVo> {

            // The callback inside data may be null, in which case every outcome below is dropped.
            private val registrationData: IPushApiModel.RegistrationData = data

            override fun onFailure(call: Call<RegPushRespVo>, t: Throwable) {
                // Cancelled calls report nothing to the caller.
                if (call.isCanceled) {
                    return
                }
                registrationData.callback?.onFailure(call, t)
            }

            override fun onResponse(call: Call<RegPushRespVo>, response: Response<RegPushRespVo>) {
                val respVo: RegPushRespVo? = response.body()
                if (respVo != null) {
                    // The server must echo the requested flag. For example, if enablePush is true
                    // but the response has push false, this is reported as a failure even though a
                    // body arrived.
                    val pushServerRespSuccess: Boolean = (registrationData.enablePush == respVo.push)

                    if (pushServerRespSuccess) {
                        registrationData.callback?.onResponse(call, response)
                    } else {
                        // not match enable_push from server
                        registrationData.callback?.onFailure(
                            call, Throwable("${registrationData.reqTag}: Update push settings fail!!")
                        )
                    }
                } else {
                    // no body
                    registrationData.callback?.let {
                        // Retrofit returns a null body for non-2xx responses, so HTTP errors also
                        // end up here as "No response body".
                        val noResponseBodyError = Throwable("${registrationData.reqTag}: No response body")
                        it.onFailure(
                            call, noResponseBodyError
                        )
                    }
                }
            }
        })
    }

    /**
     * 向 ET network 註冊,並傳送通知 Channel 設定給後台
     *
     * @param data 註冊資料
     */
    override fun registerPushChannels(data: IPushApiModel.RegistrationData) {
        // build query vo
        val qVo = RegPushQueryVo()
        qVo.cid = data.cid
        qVo.push = data.enablePush

        qVo.token = data.registrationId


        // Unlike register, the ids come from member.member and petMember.member, there is no pet
        // swap, and the endpoint is always the device-token one.
        qVo.memberId = member.member.userId
        qVo.extMemberId = petMember.member.userId

        // The country code is sent even when empty.
        qVo.countryCode = data.countryCode

        // The channel settings string is read from CMPrefManager at the moment of the call.
        qVo.channel = CMPrefManager.notificationChannelsStr

        val api = appData.apiList.apiRegisterDeviceToken

        // Here attachTo runs before the tags and the call is not cloned. Handling of the result is
        // left entirely to SimpleRetrofitCallback, without the push-flag check.
        retrofitApi.getRegPush(
            requestTag = data.reqTag,
            url = qVo.build(api)
        ).attachTo(
            data.compositeCall
        ).setLogTag(
            etLog.tag
        ).setRequestTag(
            data.reqTag
        ).enqueue(
            SimpleRetrofitCallback(
                tag = data.reqTag,
                callback = data.callback
            )
        )
    }

}
