/*
 * Reports the logged-in ids of the member and pet-member accounts to crash reporting through
 * EtCrashlyticsUtils, passing null for any account that is not logged in.
 */
package net.lantetix.phone.utils

import net.lantetix.module.common.utils.EtCrashlyticsUtils
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember

object CrashlyticsUtils {
    fun setUserId(memberService: IEtMemberX, petMemberService: IEtPetMember) {
        EtCrashlyticsUtils.setUserId(
                if (memberService.isLogin) memberService.userId else null,
                if (petMemberService.isLogin) petMemberService.userId else null
        )
    }
}
