/*
 * Gives the profile screen its member data operations. These are a district lookup through the
 * common API model, profile updates through the member API model, and the masked account read from
 * the injected member provider. Both API models are injected with this repository's log tag.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single

import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.StringFormatUtil

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 會員資料
 *
 *
 */
class ProfileRepository(logTag: String) : BaseRepository(logTag), IProfileRepository {

    private val memberX: IEtMemberX by inject()

    private val memberXApiModel: IMemberXApiModel by inject { parametersOf(logTag) }

    private val commonApiModel: ICommonApiModel by inject { parametersOf(logTag) }

    override fun getDistrictInfo(): Single<AddressItemBean> {
        // Returns the API model's Rx Single unchanged; no caching or error fallback is added here.
        return commonApiModel.rx().getDistrictInfoRx()
    }

    /**
     * 代號
     *
     * @return the hidden account
     */
    override fun getHiddenAccount(): String {
        // Prefers the stored hidden account; an empty string means none was stored.
        var result = memberX.member.hiddenAccount
        // New members skip the fallback, so the empty string is returned to them as it is.
        if (result == "" && !memberX.isNewMember) {
            //舊會員沒有存hidden account, 防呆, 直接從member info 取
            val email = memberX.memberInfo?.email
            // If member info or its email is null, the result stays the empty stored value.
            if (email != null) {
                // The masked form comes from StringFormatUtil.hideEmail.
                result = StringFormatUtil.hideEmail(email)
            }
        }
        return result
    }

    /**
     * 更新用戶資料
     *
     * @param imageFilePath  圖片
     * @param email          Email
     * @param nickname       nickname
     * @param name           Name
     * @param year           Year
     * @param month          Month
     * @param day            Day
     * @param sex            Sex
     * @param addressReqVo 地區
     * @return Single
     */
    override fun updateMemberInfo(imageFilePath: String?,
                                  email: String?,
                                  nickname: String?,
                                  name: String?,
                                  year: String?,
                                  month: String?,
                                  day: String?,
                                  sex: String?,
                                  addressReqVo: MemberXUpdateInfoReqVo.Address?): Single<MemberXResponseBean> {

        // All nine arguments are forwarded in the same order, nulls included; this method adds no
        // checks of its own.
        return memberXApiModel.updateMemberInfo(imageFilePath,
                email,
                nickname,
                name,
                year,
                month,
                day,
                sex,
                addressReqVo)
    }
}
