/*
 * Resolves string and string-array resources through the stored context, and turns a failure into
 * a message for display.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberApiException

/**
 * supply string res to app
 */
class EtStringRes(applicationContext: Context) : IEtStringRes {
    private val appContext = applicationContext

    fun getApplicationContext(): Context {
        return appContext
    }

    override fun toString(@StringRes stringResId: Int): String {
        return appContext.resources.getString(stringResId)
    }

    override fun toStringArray(@ArrayRes stringArrayResId: Int): Array<String> {
        return appContext.resources.getStringArray(stringArrayResId)
    }

    /**
     * The args fill the resource's format placeholders, such as %1$s, in order.
     */
    override fun toStringWithArgs(@StringRes stringResId: Int, vararg args: Any): String {
        return appContext.resources.getString(stringResId, *args)
    }

    /**
     * A member API failure carries the server's message; any other failure gets the general
     * "try it later" text.
     */
    override fun getErrorMessage(throwable: Throwable): String? {
        // The result is never null in practice. A MemberApiException that has no message also
        // falls through to the general text, as does any other throwable.
        return (throwable as? MemberApiException)?.message
            ?: toString(R.string.error_occurred_msg_try_it_later)
    }
}
