/*
 * Fetches the leaderboard banner list as a Flow. getBanner reads the request parameter from the
 * injected app data, calls the Retrofit endpoint, passes the stream through setupForResponseBody
 * with the log tag, session key and parameter, and then maps each response value object to a list
 * of banner beans.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.LeaderboardBannerBean
import net.lantetix.phone.app.model.data.responsevo.toLeaderboardBannerList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class LeaderboardApiModel(logTag: String) : BaseApiModel(logTag), ILeaderboardApiModel {

    companion object {
        /**
         * The same key goes to both the Retrofit call and setupForResponseBody, so the request and
         * its response handling share one identifier.
         */
        private const val SESSION_KEY_BANNER = "get_leaderboard_banner"
    }

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun getBanner(): Flow<List<LeaderboardBannerBean>> {
        // This is read again on every call, so a changed apiList value applies to the next
        // getBanner.
        val param = appData.apiList.apiLeaderboardBanner

        return retrofitApi.getLeaderboardBanner(SESSION_KEY_BANNER, param)
            .setupForResponseBody(
                etLog.tag,
                SESSION_KEY_BANNER,
                param
            ).map { responseVo ->
                responseVo.toLeaderboardBannerList()
            }
    }

}
