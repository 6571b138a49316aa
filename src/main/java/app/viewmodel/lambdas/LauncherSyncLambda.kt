/*
 * Handles a finished launcher data request by logging, then syncing bookmarks and refreshing point
 * tasks in that order; the received list itself is not read.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class LauncherSyncLambda (private val viewModel: LauncherViewModel) : (ApiListBean?) -> Unit {
    override fun invoke(p1: ApiListBean?) {
        viewModel.etLog.cd(
                "[requestData] sync Bookmarks"
        )

        viewModel.syncBookmarks()
        viewModel.refreshPointTasks()
    }
}
