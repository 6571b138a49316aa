package net.lantetix.phone.app.view.viewmodel

/**
 * Loading states of a pull-to-refresh list, as carried by [ILoadingStateViewModel.loadingState].
 */
interface IListViewModelInput {
    object LoadingState {
        const val None = 0
        const val StartRefresh = 1
        const val FinishRefresh = 2
        const val StartLoadMore = 3
        const val FinishLoadMore = 4
    }
}
