package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

/**
 * The comment board under a video. The back key is first handed to [setOnBackKeyPressed]'s
 * action (e.g. to close a login popup of the board).
 */
class PlayerFbCommentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedWebView(context, attrs) {

    private var onBackKeyPressed: (() -> Unit)? = null

    fun setOnBackKeyPressed(action: (() -> Unit)?) {
        onBackKeyPressed = action
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val action = onBackKeyPressed
        if (keyCode == KeyEvent.KEYCODE_BACK && action != null) {
            action()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
