/*
 * Runs when a comment login is requested: it logs the request to two analytics trackers, then
 * starts the login launcher.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

class CommentLoginLambda(private val fragment: EtCommentFragment) : (() -> Unit) {
    override fun invoke() = fragment.run {
        GATracker.easySend(
            getString(R.string.ga_action_news_comment_login_page),
            "${entryArgs.newsKind}/${entryArgs.targetId}/${entryArgs.title}"
        )
        ga4Helper.logEventMsgLogin(entryArgs.targetType, "${entryArgs.targetId}", entryArgs.title)
        loginLauncher.launch(0)
        // The explicit Unit makes the run block, and so invoke, return Unit whatever launch
        // returns.
        Unit
    }
}
