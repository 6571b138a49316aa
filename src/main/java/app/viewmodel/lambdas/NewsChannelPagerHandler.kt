/*
 * Routes one callback from the news channel pager's requests to its view model, with the action
 * fixed by caseId at construction. Success cases publish a tab list, real-time list, loading flag
 * or temp code into the view model's values. Error cases cast the value to Throwable and go
 * through the second invoke, which retries the request or clears the matching list.
 */
package app.viewmodel.lambdas

import java.util.Objects

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel

/**
 * Handler that reacts to UI callbacks for news channel pager behavior.
 */
class NewsChannelPagerHandler(
    val viewModel: NewsChannelPagerViewModel,
    val caseId: Int
) : Function1<Any?, Unit> {
    override fun invoke(extra: Any?) {
        when (caseId) {
            0 -> viewModel.requestTabMenuAndMoodList()
            // Case 1 leads to a retry, since the Throwable overload calls
            // requestTabMenuAndMoodList again.
            1 -> invoke(extra as Throwable)
            2 -> {
                viewModel.realTimeList.value = extra as List<RealTimeBean>
            }
            3 -> invoke(extra as Throwable)
            4 -> {
                viewModel.isLoading.value = true
            }
            5 -> {
                // Only the subMenu of the tab bean is published, not the bean itself.
                viewModel.tabList.value = (extra as TabMenuBean).subMenu
            }
            6 -> invoke(extra as Throwable)
            7 -> invoke(extra as Throwable)
            else -> {
                viewModel.tempCode.value = extra as MemberXTempCodeBean
            }
        }
    }

    /**
     * Reached from cases 1, 3, 6 and 7 of the first invoke; setting realTimeList or tabList to
     * null clears the list published earlier after its load fails.
     */
    operator fun invoke(error: Throwable) {
        when (caseId) {
            1 -> viewModel.requestTabMenuAndMoodList()
            3 -> viewModel.realTimeList.value = null
            6 -> viewModel.tabList.value = null
            else -> {
                val tag = viewModel.tag
                Objects.toString(error)
            }
        }
    }
}
