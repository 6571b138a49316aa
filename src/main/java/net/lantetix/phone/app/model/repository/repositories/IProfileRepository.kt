package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo

/**
 * The member profile: district choices, the masked account and profile updates.
 */
interface IProfileRepository {
    fun getDistrictInfo(): Single<AddressItemBean>
    fun getHiddenAccount(): String
    fun updateMemberInfo(
        imageFilePath: String?,
        email: String?,
        nickname: String?,
        name: String?,
        year: String?,
        month: String?,
        day: String?,
        sex: String?,
        addressReqVo: MemberXUpdateInfoReqVo.Address?
    ): Single<MemberXResponseBean>
}
