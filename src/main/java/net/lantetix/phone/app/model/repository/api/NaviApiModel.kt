/*
 * Both methods fetch a navigation-web payload as a Flow. Each reads a request parameter from
 * injected app data, calls the Retrofit API with a fixed key, passes the result through
 * setupForResponseBody with that same key and parameter, and maps every response to a NaviWebBean.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.responsevo.toNaviWeb
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class NaviApiModel(logTag: String) : BaseApiModel(logTag), INaviApiModel {
    /**
     * Koin resolves this lazily on first access, so the Koin setup must run before either method
     * is called.
     */
    private val retrofitApi: IEtRetrofitApi by inject()

    private val appData: IEtAppData by inject()

    override fun getMemberCenterNaviWeb(): Flow<NaviWebBean> {
        // This is read on every call, so changes to the app data affect later requests.
        val memberCenterIApiList = appData.apiList.apiNaviWeb
        return retrofitApi.getMemberCenterNaviWeb(
            "member_center_navi_web",
            memberCenterIApiList
        ).setupForResponseBody(
            etLog.tag,
            "member_center_navi_web",
            memberCenterIApiList
        ).map { respVo ->
            respVo.toNaviWeb()
        }
    }

    override fun getNewsNaviWeb(): Flow<NaviWebBean> {
        // Unlike the member-center call, this takes its parameter from configBean rather than
        // apiList.
        val naviWebIApiList = appData.configBean.naviWebView
        return retrofitApi.getNewsNaviWeb(
            "news_navi_web",
            naviWebIApiList
        ).setupForResponseBody(
            etLog.tag,
            "news_navi_web",
            naviWebIApiList
        ).map { respVo ->
            respVo.toNaviWeb()
        }
    }
}
