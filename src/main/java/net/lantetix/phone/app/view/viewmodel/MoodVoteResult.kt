/*
 * Reports whether a mood vote succeeded. Only the failure case carries a string resource for its
 * retry message.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.annotation.StringRes
import net.lantetix.phone.R

sealed class MoodVoteResult {

    /**
     * 投票成功
     */
    object Success : MoodVoteResult()

    /**
     * 投票失敗
     */
    object Error : MoodVoteResult() {
        @StringRes
        val errorStrResId: Int = R.string.something_error_retry
    }
}
