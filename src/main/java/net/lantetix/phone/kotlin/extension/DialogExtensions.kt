package net.lantetix.phone.kotlin.extension

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import net.lantetix.phone.module.EtDialogManager

/**
 * 讓 [EtDialogManager.CommonAlertDialog] 以 lambda 設定點擊事件處理，取代 [EtDialogManager.CommonAlertDialog.setDlgClickListener]
 *
 * @receiver [EtDialogManager.CommonAlertDialog]
 * @param onClickPositive 點擊 Positive 按鈕的回呼
 * @param onClickNegative 點擊 Negative 按鈕的回呼
 * @param onClickNeutral 點擊 Neutral 按鈕的回呼
 *
 * @see EtDialogManager.IDlgClickListener3
 */
inline fun EtDialogManager.CommonAlertDialog.setClickListener(
    crossinline onClickPositive: (dialog: DialogInterface, which: Int) -> Unit = { _, _ -> },
    crossinline onClickNegative: (dialog: DialogInterface, which: Int) -> Unit = { _, _ -> },
    crossinline onClickNeutral: (dialog: DialogInterface, which: Int) -> Unit = { _, _ -> }
) {
    // Each default lambda does nothing, so any button the caller leaves out is still handled and
    // simply ignored. The dialog and which values are passed through unchanged.
    setDlgClickListener(
        object : EtDialogManager.IDlgClickListener3 {
            override fun onClickPositive(dialog: DialogInterface, which: Int) {
                onClickPositive.invoke(dialog, which)
            }

            override fun onClickNegative(dialog: DialogInterface, which: Int) {
                onClickNegative.invoke(dialog, which)
            }

            override fun onClickNeutral(dialog: DialogInterface, which: Int) {
                onClickNeutral.invoke(dialog, which)
            }
        }
    )
}

/**
 * 讓 [AlertDialog] 跟隨 loading state 顯示或關閉對話框
 *
 * @receiver [AlertDialog]
 * @param state loading state，為 1 時顯示，其餘情況關閉
 *
 */
fun AlertDialog.setLoadingState(state: Int?) {
    // Only 1 shows the dialog. Null and every other value dismiss it.
    when (state) {
        1 -> show()
        else -> dismiss()
    }
}

/**
 * 讓 [EtDialogManager.EventGetMoreVotesDialog] 以 lambda 設定點擊事件處理，取代 [EtDialogManager.EventGetMoreVotesDialog.setClickListener]
 *
 * @receiver [EtDialogManager.EventGetMoreVotesDialog]
 * @param onCancelButtonClicked 點擊取消按鈕的回呼
 * @param onImButtonClicked 點擊 IM 按鈕的回呼
 * @param onPushButtonClicked 點擊推播按鈕的回呼
 *
 * @see EtDialogManager.IEventGetMoreVotesDlgClickListener
 */
inline fun EtDialogManager.EventGetMoreVotesDialog.setClickListener(
    crossinline onCancelButtonClicked: () -> Unit = { },
    crossinline onImButtonClicked: () -> Unit = { },
    crossinline onPushButtonClicked: () -> Unit = { }
) {
    // A single listener object does not fit this extension's lambda parameters, so this resolves
    // to the member overload that takes the interface rather than calling itself.
    setClickListener(
        object : EtDialogManager.IEventGetMoreVotesDlgClickListener {
            override fun onCancelButtonClicked() {
                onCancelButtonClicked.invoke()
            }

            override fun onImButtonClicked() {
                onImButtonClicked.invoke()
            }

            override fun onPushButtonClicked() {
                onPushButtonClicked.invoke()
            }
        }
    )
}
