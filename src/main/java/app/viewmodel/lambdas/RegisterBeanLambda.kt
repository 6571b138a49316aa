/*
 * A mapping function that always returns the register bean it was built with, whatever it
 * receives. index only picks the cast applied to the input, MemberXLoginBean for 0 and Int
 * otherwise, so a wrong input type throws.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean

class RegisterBeanLambda(bean: MemberXRegisterBean, private val index: Int) : (Any) -> MemberXRegisterBean {
    private val bean: MemberXRegisterBean
    override fun invoke(src: Any): MemberXRegisterBean {
        return when (index) {
            0 -> {
                val login: MemberXLoginBean = src as MemberXLoginBean
                bean
            }
            else -> {
                val msgCode: Int = src as Int
                bean
            }
        }
    }

    init {
        this.bean = bean
    }
}
