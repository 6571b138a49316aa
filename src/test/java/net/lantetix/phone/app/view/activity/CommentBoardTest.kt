package net.lantetix.phone.app.view.activity

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow
import org.robolectric.RuntimeEnvironment

/** The steps the comment screen's tests share: the API list, sign-in, opening the board, its rows, the input bar. */
abstract class CommentBoardTest : AppTest() {

    /** The API list the launcher loads, optionally with the seed's member 1001 ("Reader") signed in. */
    fun startProgram(signIn: Boolean = false) {
        loadApiList()
        if (signIn) signIn()
    }

    /** The comment screen of the seed's article 1001, as the article footer opens it. */
    fun openComments(totalCount: Int, fbUrl: String? = null): CommentActivity =
        start(CommentActivity.newIntent(RuntimeEnvironment.getApplication(),
            CommentActivity.EntryArgs(1001L, 1, 1, "Show", emptyList(), fbUrl, totalCount, null))).get() as CommentActivity

    fun CommentActivity.board() = supportFragmentManager.findFragmentByTag("ET") as EtCommentFragment

    fun EtCommentFragment.comments() =
        commentListController.snapshot().items.filterIsInstance<CommentItemRow.Comment>()

    /** Types [text] into the screen's input bar and taps send. */
    fun CommentActivity.send(text: String) {
        binding.enterCommentView.findViewById<TextView>(R.id.input_text).text = text
        binding.enterCommentView.findViewById<View>(R.id.send_btn).performClick()
    }

    /** The board's pull-to-refresh, as the swipe gesture ends it. */
    fun EtCommentFragment.pullToRefresh() {
        val layout = fragmentBinding!!.refreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
