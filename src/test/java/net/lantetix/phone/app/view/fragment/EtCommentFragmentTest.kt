package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.CommentBoardTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J27: the comment board's rules: a board the back end has closed. */
class EtCommentFragmentTest : CommentBoardTest() {

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun closedBoard_showsItsReason_withoutLoadingComments() {
        startProgram()
        val activity = openComments(-1)
        val board = activity.board()
        idleUntil { board.requireView().findViewById<View>(R.id.warning_page).texts()
            .contains(activity.getString(R.string.comment_board_disabled)) }
        assertTrue(board.comments().isEmpty())
        assertEquals(View.GONE, activity.binding.enterCommentContainer.visibility)
    }
}
