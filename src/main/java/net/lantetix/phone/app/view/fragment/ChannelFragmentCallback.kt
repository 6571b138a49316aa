/*
 * Routes a channel fragment's observer callbacks by a fixed kind number. Kind 7 applies a paging
 * response state to the adapter, the refresh indicator and the warning page. Kind 6 stores a
 * sub-channel list, kinds 2 to 4 update read ids, and kinds 1 and 0 request live data and log
 * screen views. Kind 5 and any unlisted kind go through onRefreshRequested. Each instance serves
 * one kind for its whole life.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedNoMore
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess

// kind selects which of the fragment's observers this instance serves
internal class ChannelFragmentCallback(private val kind: Int, private val fragment: ChannelFragment) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            7 -> {
                val responseState = param as PagedResponseState?
                fragment.adapter?.responseState = responseState
                // The refresh indicator changes only on initial loads: it turns on while loading
                // and off for any other state. Later pages leave it as it is.
                if (responseState?.isInitialLoad == true) {
                    if (responseState is PagedLoading) {
                        fragment.setListRefreshing(true)
                    } else {
                        fragment.setListRefreshing(false)
                    }
                }
                // Error, empty and no-more states change the page only on an initial load. An
                // error shows warning page 0, while empty and no-more show page 1.
                if (responseState is PagedError) {
                    if (responseState.isInitialLoad) {
                        fragment.setListDataState(ListDataState.Empty)
                        fragment.showWarningPage(0)
                    }
                } else if (responseState is PagedSuccess) {
                    if (responseState.isInitialLoad) {
                        fragment.setListDataState(ListDataState.NonEmpty)
                        // An initial success also clears the adapter's stored durations before the
                        // list fills again.
                        fragment.adapter?.lastDurations?.clear()
                    }
                    // Success passes -1 to the warning page on every load, initial or not.
                    fragment.showWarningPage(-1)
                } else if (responseState is PagedEmptyList) {
                    if (responseState.isInitialLoad) {
                        fragment.setListDataState(ListDataState.Empty)
                        fragment.showWarningPage(1)
                    }
                } else if (responseState is PagedNoMore) {
                    if (responseState.isInitialLoad) {
                        fragment.setListDataState(ListDataState.Empty)
                        fragment.showWarningPage(1)
                    }
                }
            }
            6 -> {
                val list = param as List<SubChannelBean>?
                fragment.tabBean?.let { tabBean ->
                    fragment.newsChannelPagerViewModel?.setSubChannelList(tabBean.id, list!!)
                }
            }
            5 -> {
                onRefreshRequested()
            }
            // For example, kind 3 calls updateHaveReadIds(1, 1, list), while kind 4 falls to the
            // else branch of onHaveReadIdsChanged.
            4, 3, 2 -> {
                val list = param as ArrayList<*>?
                onHaveReadIdsChanged(list)
            }
            1 -> {
                fragment.channelViewModel?.requestSuddenlyLive()
            }
            0 -> {
                // The param must be a non-null String here, or the cast fails.
                val tabTitle = param as String
                val hasSubChannel =
                    fragment.newsChannelPagerViewModel?.hasSubChannel(fragment.tabBean?.id) == true
                // Tabs with sub-channels log the sub-channel screen event with a fixed second
                // argument; other tabs log the plain tab screen.
                if (hasSubChannel) {
                    fragment.ga4Helper.logScreenNewsListSubChannel(tabTitle, "\u6700\u65b0")
                } else {
                    fragment.ga4Helper.logScreenTabNewsList(tabTitle)
                }
            }
            else -> {
                onRefreshRequested()
            }
        }
    }

    fun onHaveReadIdsChanged(list: ArrayList<*>?) {
        when (kind) {
            2 -> {
                fragment.updateHaveReadIds(1, 5, list)
            }
            3 -> {
                fragment.updateHaveReadIds(1, 1, list)
            }
            else -> {
                fragment.updateHaveReadIds(2, 1, list)
            }
        }
    }

    fun onRefreshRequested() {
        when (kind) {
            5 -> {
                // The list refreshes and the toast shows only while the fragment is visible to the
                // user; otherwise the request is dropped.
                if (fragment.userVisibleHint) {
                    fragment.logTag
                    fragment.refreshList()
                    fragment.activity?.showToast("\u5237\u65b0\u4e2d")
                }
            }
            else -> {
                // Any kind other than 5 that reaches here, such as 8 through the else branch of
                // invoke, refreshes the weather style instead.
                fragment.refreshWeatherStyle()
            }
        }
    }
}
