/*
 * Click listener for an EnterCommentView. Action 0 clears the reply target. Any other action sends
 * the current input text and reply target to the optional onCommentSend callback.
 */
package net.lantetix.phone.widget

import android.view.View

class EnterCommentClickListener(
    private val commentView: EnterCommentView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // clears the reply target
            0 -> {
                commentView.replyTarget = null
            }

            else -> {
                (commentView.binding.inputText.text?.toString())?.also {
                    commentView.onCommentSend?.invoke(it, commentView.replyTarget)
                }
            }
        }
    }

}
