package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

// Mode 0 takes a login result, every other mode a member info result; both yield the stored response.
class MemberResponseMapper (private val mode: Int, private val response: MemberXResponseBean) : (Any?) -> MemberXResponseBean {

    override fun invoke(bean: Any?): MemberXResponseBean = when (mode) {

        // A null or non-login bean makes this cast throw; the cast is the only use of the bean.
        0 -> {
            (bean as MemberXLoginBean)
            response
        }

        else -> resolveResponse(bean as MemberXInfoBean)
    }

    /**
     * The bean is ignored; the cast at the call site is its only check.
     */
    fun resolveResponse(bean: MemberXInfoBean): MemberXResponseBean = response
}
