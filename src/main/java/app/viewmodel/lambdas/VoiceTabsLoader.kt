/*
 * Publishes a fixed list of five voice news tab titles as a successful tab list, without any
 * request or suspension.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.VoiceState
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel

@Suppress("RedundantSuspendModifier")
class VoiceTabsLoader(private val viewModel: VoiceNewsListViewModel) {

    suspend fun load() {
        viewModel.tabList.value = VoiceState.TabList.Success(listOf(
            "推薦",
            "財經",
            "政治",
            "體育",
            "旅遊"
        ))
    }
}
