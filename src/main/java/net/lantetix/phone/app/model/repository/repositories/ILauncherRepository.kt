/*
 * Declares launch-time data: app config, channel subscription and pre-roll config as RxJava
 * Singles, an api list fetched by url, and a suspend function for the ad id. Callers therefore use
 * both Rx and coroutines.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean

interface ILauncherRepository {
    val appConfig: Single<ConfigBean>
    val chSubscription: Single<MemberXChannelSubscriptionBean>
    val preRollConfig: Single<PreRollConfigBean>
    /**
     * Unlike the three Single properties above, this takes its url from the caller.
     */
    fun getApiList(url: String): Single<ApiListBean>

    /** The advertising id, hashed for the ad requests' user tag. */
    suspend fun requestEncryptAdId(): String
}
