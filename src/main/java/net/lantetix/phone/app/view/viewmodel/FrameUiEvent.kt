/*
 * A sealed set of UI events for the screen; because the class is sealed, a `when` over it can
 * cover every case without an else branch.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class FrameUiEvent {

    data class ErrorDialog(
            val msg: String
    ): FrameUiEvent()

    data class LoginDialog(
            val reqCode: Int
    ): FrameUiEvent()

    data class LoadingDialog(
            val isShow: Boolean
    ): FrameUiEvent()

    data class AdultDialog(
            val remindMeNextTime: Boolean
    ): FrameUiEvent()

    data class ProgressBar(
            val isShow: Boolean
    ): FrameUiEvent()

    data class Toast(
            val msg: String
    ): FrameUiEvent()

    object WifiWarningDialog : FrameUiEvent()

    /**
     * isForceClosed defaults to false, so a caller that passes only isFromBackButton gets a back
     * press that is not forced.
     */
    data class BackPress(
            val isFromBackButton: Boolean,
            val isForceClosed: Boolean = false): FrameUiEvent()

    object InfoErrorDialog : FrameUiEvent()
}
