/*
 * Declares member account operations: login, logout and key extension as calls, temp code, member
 * info and channel subscription as Single properties, and an update for the channel subscription.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean

interface IMemberXRepository {
    /**
     * Both country codes are nullable, while the account id and password are required.
     */
    fun login(
        countryCallingCode: String?,
        countryCode: String?,
        accountId: String,
        password: String
    ): Single<MemberXLoginBean>

    fun logout(): Single<MemberXResponseBean>
    /**
     * Emits Unit, so success carries no data beyond completing.
     */
    fun extendKey(): Single<Unit>
    val tempCode: Single<MemberXTempCodeBean>
    val memberInfo: Single<MemberXInfoBean>
    val channelSubscription: Single<MemberXChannelSubscriptionBean>
    /**
     * Sends an ordered id list and a hidden id list together in one call, answered with one
     * response bean.
     */
    fun updateChannelSubscription(
        sortedIdList: List<Long>,
        hiddenIdList: List<Long>
    ): Single<MemberXResponseBean>
}
