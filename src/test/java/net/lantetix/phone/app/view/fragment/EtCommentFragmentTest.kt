/*
 * Tests the comment board through the host screen that CommentBoardTest supplies: each test calls
 * startProgram first (signed in or as a guest), then openComments with a board number, then takes
 * the board fragment from that screen. Outcomes are checked both on the screen (which views are
 * shown, which screen starts next) and in server.store, which holds what the back end received.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.CommentBoardTest
import net.lantetix.phone.app.view.activity.MemberLoginActivity
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The comment board's rules: login first, an empty input, a reply to a folded comment, a closed board. */
class EtCommentFragmentTest : CommentBoardTest() {

    /**
     * Collects the text of every TextView under this view, depth first in child order, so a
     * message can be found anywhere inside a nested layout.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun guest_readsTheBoard_butALikeOpensTheLogin() {
        startProgram()
        val activity = openComments(1)
        val board = activity.board()
        idleUntil { board.comments().any { it.id == "c1" } }
        assertEquals(View.VISIBLE, activity.binding.loginBtn.visibility)
        assertEquals(View.GONE, activity.binding.enterCommentView.visibility)

        // The like goes straight to the board's click handler; for a guest it must start the login
        // screen and leave the comment's stored likes empty.
        board onClick CommentClickEvent.Like("c1", null, true)
        assertEquals(MemberLoginActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(server.store.comments.first { it.id == "c1" }.likes.isEmpty())
    }

    @Test
    fun member_emptyInputSendsNothing_andAReplyToAFoldedCommentIsSentButStaysFolded() {
        startProgram(signIn = true)
        val activity = openComments(1)
        val board = activity.board()
        idleUntil { board.comments().any { it.id == "c1" } }
        // The stored comment count before sending, so an empty send can be checked as adding no
        // row.
        val before = server.store.comments.size
        // The field's hint is plain text, not the reply line's format string.
        assertFalse(activity.binding.enterCommentView.findViewById<TextView>(R.id.input_text).hint.contains("%"))

        activity.send("")
        // Gives an unwanted request time to land; without this wait, the count could be compared
        // before a send arrives.
        idle(500)
        assertEquals(before, server.store.comments.size)

        board onClick CommentClickEvent.Reply("c1", "Reader")
        activity.send("A reply from the test")
        idleUntil { server.store.comments.any { it.parentId == "c1" && it.content == "A reply from the test" } }
        // Lets the board refresh after the reply is stored, so the check sees the list as it
        // stands after sending.
        idle(500)
        assertTrue(board.comments().none { it.mainId == "c1" })
    }

    @Test
    fun closedBoard_showsItsReason_withoutLoadingComments() {
        startProgram()
        val activity = openComments(-1)
        val board = activity.board()
        // Waits until the warning page, searched through all its nested views, holds the
        // disabled-board message.
        idleUntil { board.requireView().findViewById<View>(R.id.warning_page).texts()
            .contains(activity.getString(R.string.comment_board_disabled)) }
        assertTrue(board.comments().isEmpty())
        assertEquals(View.GONE, activity.binding.enterCommentContainer.visibility)
    }
}
