/*
 * Declares push registration: register and registerPushChannels each take one RegistrationData
 * bundle, and push channels are read back as a Flow for a given request tag.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.utils.CountryCodeUtils
import retrofit2.Callback

interface IPushApiModel {
    fun register(data: RegistrationData)

    fun registerPushChannels(data: RegistrationData)

    fun getPushChannelsFlow(reqTag: String): Flow<List<GetPushChannelRespVo.PushChannel>>

    /**
     * Defaults are evaluated each time an instance is built, so registrationId and countryCode
     * reflect CMPrefManager and CountryCodeUtils at that moment, and callback may be omitted as
     * null.
     */
    data class RegistrationData(
        val cid: String,
        val isPetPush: Boolean,
        val enablePush: String,
        val registrationId: String = CMPrefManager.registrationId,
        val countryCode: String = CountryCodeUtils.countryCodeForChina,
        val reqTag: String,
        val compositeCall: CompositeCall,
        val callback: Callback<RegPushRespVo>? = null
    )
}
