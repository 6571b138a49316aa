package net.lantetix.module.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.view.clicks

/**
 * Shows the view, or hides it with [goneOrInvisible] (View.GONE or View.INVISIBLE).
 */
fun View.setVisible(visible: Boolean, goneOrInvisible: Int = View.GONE) {
    visibility = if (visible) View.VISIBLE else goneOrInvisible
}

/**
 * The activity this view lives in, found by unwrapping its context; null if there is none.
 */
fun View.getActivity(): Activity? {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * A cold flow of this view's clicks that runs [action] on each one; collect it (launchIn) to
 * start listening, cancel it to remove the listener.
 */
fun View.flowOfClick(action: () -> Unit): Flow<Unit> = clicks().onEach { action() }

/** The text typed so far, or "" when there is none. */
fun EditText.getOrEmpty(): String = text?.toString().orEmpty()
