/*
 * Runs one MemberXRepository update per callback, chosen by the case number: copying account
 * credentials from an extend-key result, storing member info, logging out, or refreshing the user
 * id passed to CrashlyticsUtils.
 */
package app.repository.callbacks

import io.reactivex.disposables.Disposable
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.toMemberX
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.utils.CrashlyticsUtils
import net.lantetix.phone.utils.EtAppController

class MemberXHandler(val achieve: MemberXRepository, val case : Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (case) {
            0 -> {
                (p1 as MemberXExtendKeyBean).let {
                    achieve.memberX.member.let {memberX ->
                        if (memberX.userId == it.userId) {
                            memberX.toMemberX().apply {
                                account = it.account
                                accountToken = it.accountToken
                            }.let {newMemberX ->
                                achieve.memberX.setMember(newMemberX,false)
                            }
                        }
                    }
                }
            }
            1 -> achieve.memberX.setMemberInfo(p1 as MemberXInfoBean)
            2  -> {
                (p1 as Disposable).let {
                    // Only a logged-in member is logged out, and the point task logout follows
                    // only when EtAppController reports task support.
                    if (achieve.memberX.isLogin) {
                        achieve.memberX.logout()
                        if (EtAppController.isEtTaskSupported()) {
                            achieve.memberPointTaskModel.logout()
                        }
                    }

                }
            }
            else -> (p1 as MemberXLoginBean?).apply {
                // Any other case, including a null login bean, passes memberX and petMemberX to
                // CrashlyticsUtils.setUserId.
                CrashlyticsUtils.setUserId(
                    achieve.memberX,
                    achieve.petMemberX
                )
            }
        }
        // Every case returns Unit, whatever its branch produced.
        return Unit
    }

}
