/*
 * Declares member account operations for the pet section, each exposed as a Kotlin Flow that
 * callers collect to get the result.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

interface IPetMemberRepository {

    val tempCode: Flow<MemberXTempCodeBean>

    fun extendKey(): Flow<Unit>
    /**
     * Both country values are nullable and default to "886" and "TW", so a caller can omit them or
     * pass null explicitly.
     */
    fun login(
        accountId: String,
        password: String,
        countryCallingCode: String? = "886",
        countryCode: String? = "TW"
    ): Flow<PetMemberBean>

    fun requestMemberInfo(): Flow<PetMemberInfoBean>
    fun updateMemberInfo(
        oriInfo: PetMemberInfoBean,
        modifiedInfo: PetMemberInfoBean
    ): Flow<MemberXResponseBean>

    fun logout(): Flow<MemberXResponseBean>
}
