package net.lantetix.phone.app.view.viewmodel.impl

/**
 * How a widget channel shows that it is loading: in the list's pull-to-refresh header
 * ([Background]) or in a progress dialog ([Dialog]).
 */
sealed class Loading(val showLoading: Boolean) {
    class Background(showLoading: Boolean) : Loading(showLoading)
    class Dialog(showLoading: Boolean) : Loading(showLoading)
}
