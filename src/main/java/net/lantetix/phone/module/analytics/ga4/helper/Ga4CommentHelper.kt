/*
 * Logs the comment page screen and comment-related contentpg events. The screen path and the login
 * event path both carry the news type, id and title, while the two report methods send only a name
 * parameter.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CommentHelper() {

    fun logScreenComment(
            activity: FragmentActivity,
            newsType: Short,
            id: String,
            title: String
    ) {
        // The screen path starts with the fixed 自製留言頁 label, while the login event path leaves it
        // out. The Short news type is passed straight in as a path segment.
        val pathScreenComment: String = GaUtils.buildPath(
                "自製留言頁", newsType, id, title
        )

        Ga4Tracker.logCurrentScreen(activity, pathScreenComment)
    }

    fun logEventMsgLogin(newsType: Short, id: String, title: String) {
        val pathEventMsgLogin: String = GaUtils.buildPath(newsType, id, title)
        Ga4Tracker.logEvent("contentpg",
                 "msg_login".toParamsNameOf(),
                 pathEventMsgLogin.toParamsPathOf())
    }

    fun sendCommentReportSend() = Ga4Tracker.logEvent("contentpg", "msg_report_send".toParamsNameOf())

    fun sendCommentReportCancel() = Ga4Tracker.logEvent("contentpg", "msg_report_cancel".toParamsNameOf())

}
