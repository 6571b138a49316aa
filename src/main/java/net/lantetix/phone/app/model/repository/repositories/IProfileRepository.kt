/*
 * The district info and profile updates are RxJava Singles, while the masked account is returned
 * synchronously as a String.
 */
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
    /**
     * Every argument defaults to null, so callers name only what they send, e.g.
     * updateMemberInfo(nickname = "n"). The birth date travels as separate year, month and day
     * strings.
     */
    fun updateMemberInfo(
        imageFilePath: String? = null,
        email: String? = null,
        nickname: String? = null,
        name: String? = null,
        year: String? = null,
        month: String? = null,
        day: String? = null,
        sex: String? = null,
        addressReqVo: MemberXUpdateInfoReqVo.Address? = null
    ): Single<MemberXResponseBean>
}
