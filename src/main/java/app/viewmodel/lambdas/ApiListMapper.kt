/*
 * Ignores its argument and always returns the bean passed to the constructor.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ApiListBean

class ApiListMapper(private val bean: ApiListBean) : (Any?) -> ApiListBean {

    override operator fun invoke(p1: Any?): ApiListBean = bean
}
