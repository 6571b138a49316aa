/*
 * Stores each emitted NaviWebBean, null included, as currentNaviWeb before rebuilding the main
 * list, so updateMainList reads the new value.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

internal class MemberCenterNaviWebCollector(
    private val viewModel: MemberCenterViewModel
) : FlowCollector<NaviWebBean?> {
    override suspend fun emit(value: NaviWebBean?) {
        viewModel.currentNaviWeb = value
        viewModel.updateMainList()
    }
}
