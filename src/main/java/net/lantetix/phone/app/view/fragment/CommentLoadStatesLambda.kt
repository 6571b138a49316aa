/*
 * Passes the comment list's combined paging load states to the comment view model.
 */
package net.lantetix.phone.app.view.fragment

import androidx.paging.CombinedLoadStates

internal fun EtCommentFragment.setCommentLoadStates(combinedLoadStates: CombinedLoadStates) {
    commentViewModel.setMainCommentsLoadStates(combinedLoadStates)
}
