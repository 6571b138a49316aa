package net.lantetix.module.utils.extensions

import android.content.Context
import android.content.Intent
import net.lantetix.module.utils.utils.EtLog

/**
 * An activity started from outside the app (push, deep link, widget: [fromInternal] false) gets a
 * task of its own with nothing under it; one started from inside the app stacks as usual.
 */
fun Intent.clearTaskStack(fromInternal: Boolean): Intent {
    if (!fromInternal) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    return this
}

/**
 * Starts this intent at once from [context]. [newTask] adds FLAG_ACTIVITY_NEW_TASK; the task stack
 * follows [clearTaskStack]. A failure to start is logged under [logTag] and reported as false.
 */
fun Intent.startNow(context: Context, logTag: String, newTask: Boolean, fromInternal: Boolean): Boolean {
    if (newTask) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    clearTaskStack(fromInternal)
    return try {
        context.startActivity(this)
        true
    } catch (e: Exception) {
        EtLog.e(logTag, e, "[startNow]")
        false
    }
}
