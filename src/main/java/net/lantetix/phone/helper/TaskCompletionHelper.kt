/*
 * Checks whether parts of member and pet-member data count as completed, as stateless yes/no
 * functions. The field checks return false when the member info, or the address where one is read,
 * is null. Text fields count as filled only when not blank, while the bound and verification
 * checks just return the member's own flags.
 */
package net.lantetix.phone.helper

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember

/**
 * 判斷會員設定是否有完成的輔助類別
 */
object TaskCompletionHelper {

    /**
     * 聯絡資料是否已完成
     *
     * 聯絡地址居住在台灣
     * - 名字、Email、電話、[郵遞區號, 縣市, 行政區, 詳細地址]
     * 聯絡地址居住在海外
     * - 名字、Email
     */
    fun isContactInfoCompleted(memberX: IEtMemberX): Boolean {
        val info = memberX.memberInfo ?: return false
        val address = info.address ?: return false
        // Required fields depend on the address country code: 1 needs name, email, phone and the
        // full address, 2 needs only name and email, and any other code is incomplete. A non-null
        // address is needed even for code 2.
        return when(address.country) {
            // 台灣
            1 -> !info.name.isBlank()
                    && !info.email.isBlank()
                    && !info.phone.isBlank()
                    && !address.city.isBlank()
                    && !address.district.isBlank()
                    && !address.zipCode.isBlank()
                    && !address.address.isBlank()
            // 海外
            2 -> !info.name.isBlank()
                    && !info.email.isBlank()
            else -> false
        }
    }

    /**
     * ETmall綁定是否已完成
     */
    fun isEtMallBoundCompleted(memberX: IEtMemberX): Boolean = memberX.isEtmallBound

    /**
     * 俵蕃會員基本資料是否已完成
     *
     * 姓名、性別、生日、[郵遞區號, 縣市, 行政區, 詳細地址]
     */
    fun isPetMemberProfileCompleted(petMember: IEtPetMember): Boolean {
        val info = petMember.memberInfo ?: return false
        val address = info.address ?: return false

        // A name equal to the card number counts as unfilled, and identity only has to be
        // non-empty.
        return !info.name.isBlank()
                && info.name != info.cardNumber
                && info.identity.isNotEmpty()
                && !info.year.isBlank()
                && !info.month.isBlank()
                && !info.day.isBlank()
                && !address.city.isBlank()
                && !address.district.isBlank()
                && !address.zipCode.isBlank()
                && !address.detail.isBlank()
    }

    /**
     * 用戶基本資料是否已完成設定
     *
     * 暱稱、生日
     */
    fun isProfileInfoCompleted(memberX: IEtMemberX, stringRes: IEtStringRes): Boolean {
        val info = memberX.memberInfo ?: return false
        // A nickname equal to the default pattern formatted with the user's id counts as unset, so
        // an auto-assigned nickname fails the check.
        val defaultNickname = stringRes.toStringWithArgs(
            R.string.member_default_nickname_pattern,
            memberX.member.userId
        )
        return !info.nickname.isBlank()
                && info.nickname != defaultNickname
                && !info.year.isBlank()
                && !info.month.isBlank()
                && !info.day.isBlank()
    }

    /**
     * 手機是否已驗證完成
     */
    fun isPhoneVerificationCompleted(memberX: IEtMemberX): Boolean = memberX.isMemberActive
}
