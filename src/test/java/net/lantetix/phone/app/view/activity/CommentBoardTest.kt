package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow
import org.robolectric.RuntimeEnvironment

/** The steps the comment screen's tests share: the start, opening the board, its rows. */
abstract class CommentBoardTest : AppTest() {

    /** The program's start up to the API list. */
    fun startProgram() {
        launch()
        idleUntil { EtProvider.appData.apiList != null }
    }

    fun openComments(totalCount: Int, fbUrl: String? = null): CommentActivity =
        start(CommentActivity.newIntent(RuntimeEnvironment.getApplication(),
            CommentActivity.EntryArgs(1001L, 1, 1, "Show", emptyList(), fbUrl, totalCount, null))).get() as CommentActivity

    fun CommentActivity.board() = supportFragmentManager.findFragmentByTag("ET") as EtCommentFragment

    fun EtCommentFragment.comments() =
        commentListController.snapshot().items.filterIsInstance<CommentItemRow.Comment>()
}
