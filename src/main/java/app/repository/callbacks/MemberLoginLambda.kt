/*
 * Success callback for a member login: it checks the login response and either stores the member
 * or rejects the login. A response is first converted with toMemberXFixed(0L), and if that result
 * does not report a login, an InsufficientMemberInfoException with a localized retry message is
 * thrown out of invoke. Otherwise the member and the member info, both taken from the same
 * response, are stored on the repository's memberX.
 */
package app.repository.callbacks

import java.util.Objects
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.toInfo
import net.lantetix.phone.app.model.data.bean.toMemberX
import net.lantetix.phone.app.model.data.bean.toMemberXFixed
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.state.MemberApiException
import org.koin.core.component.get

class MemberLoginLambda (
    private val repository: MemberXRepository,
    private val memberId: String
    ) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        (p1 as MemberXLoginBean).run {
            val fixed = toMemberXFixed(0L)
            val isLogin = fixed.isLogin()
            // The check comes before both setMember calls, so a rejected response leaves the
            // stored member unchanged.
            if (!isLogin) {
                val logTag = repository.logTag
                Objects.toString(this)
                throw MemberApiException.InsufficientMemberInfoException(
                    repository.get<IEtStringRes>().toString(R.string.member_retry_login)
                )
            }
            repository.memberX.setMember(toMemberX(memberId))
            repository.memberX.setMemberInfo(toInfo())
            
        }
        return Unit
    }
    
}
