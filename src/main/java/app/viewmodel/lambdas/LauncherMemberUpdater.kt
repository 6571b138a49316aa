/*
 * Step run after the api list loads: it logs, then hands the bean to getMemberSingle and returns
 * that result.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

/**
 * After the api list is loaded -> getMemberSingle(bean)
 */
class LauncherMemberUpdater(
    private val viewModel: LauncherViewModel
) : (ApiListBean) -> Any? {
    override fun invoke(bean: ApiListBean): Any? {
        viewModel.etLog.cd("[requestData] update MemberInfo")
        // Returned unchanged to the caller.
        return viewModel.getMemberSingle(bean)
    }
}
