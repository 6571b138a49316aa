/*
 * On any error, passes the member's existing point info to handlePointInfo, falling back to the
 * error bean when it is null.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

class MemberCenterErrorHandler(private val viewModel: MemberCenterViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.handlePointInfo(viewModel.memberX.pointInfo ?: PointInfoBean.ERROR_BEAN)
    }
}
