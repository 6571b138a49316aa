package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.common.etprovider.EtProvider

/*
 * Steps the member view models chain after a request that changes the member's password: log in
 * again and store the member's info. Each step passes the first request's response on.
 */

/**
 * Logs the member in with [usernameOrPhone] and the new [password], so the stored member and
 * its token belong to the new password; emits [memberXResponseBean] once the login succeeded.
 */
internal fun updateMemberToken(
    memberXRepository: IMemberXRepository,
    memberXResponseBean: MemberXResponseBean,
    usernameOrPhone: String,
    password: String
): Single<MemberXResponseBean> =
    memberXRepository.login(null, null, usernameOrPhone, password).map { memberXResponseBean }

/**
 * Reads the logged-in member's info and keeps it in the member store; emits
 * [memberXResponseBean].
 */
internal fun saveMemberInfo(
    memberXRepository: IMemberXRepository,
    memberXResponseBean: MemberXResponseBean
): Single<MemberXResponseBean> =
    memberXRepository.memberInfo.map {
        EtProvider.memberX.setMemberInfo(it)
        memberXResponseBean
    }
