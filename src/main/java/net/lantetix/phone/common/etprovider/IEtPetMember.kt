/*
 * Adds the pet member's stored profile and its optional real-time info to the shared IMember login
 * state. setMember refreshes push settings unless told not to.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

/**
 * Interface for managing pet member info provide
 */
interface IEtPetMember : IMember {
    val member: PetMemberBean

    fun setMember(member: PetMemberBean, refreshPush: Boolean = true)

    val memberInfo: PetMemberInfoBean?

    fun setMemberInfo(info: PetMemberInfoBean)
}
