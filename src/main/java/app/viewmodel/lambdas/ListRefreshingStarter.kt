/*
 * Sets the live list's listRefreshing flag to true.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel

suspend fun LiveListViewModel.listRefreshingStarter() {
    listRefreshing.value = true
}
