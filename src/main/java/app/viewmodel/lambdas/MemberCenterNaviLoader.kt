/*
 * Fetches the member center navigation web data and passes it to naviWebCollector through
 * collectLatest, so a newer emission cancels an unfinished collector call; upstream errors go to
 * handleError.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel

class MemberCenterNaviLoader(private val viewModel: MemberCenterViewModel) {

    // region api model call
    suspend fun load() {
        with(viewModel) {
            naviApiModel.getMemberCenterNaviWeb()
                .catch { handleError(error = it) }
                .collectLatest { naviWebCollector(naviWeb = it) }
        }
    }
    // endregion
}
