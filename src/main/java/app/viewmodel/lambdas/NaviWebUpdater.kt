/*
 * Publishes the navigation web entry to naviWebView when canDisplay accepts it, and publishes null
 * otherwise, so a previous entry is replaced either way.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel

class NaviWebUpdater(private val naviWeb: NaviWebBean,
                     private val viewModel: NewsChannelPagerViewModel) {

    fun update() {
        viewModel.naviWebView.value = if (naviWeb.canDisplay()) naviWeb else null
    }
}
