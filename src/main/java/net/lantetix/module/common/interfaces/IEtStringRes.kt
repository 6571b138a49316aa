package net.lantetix.module.common.interfaces

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/**
 * Gives code without a Context access to the app's string resources.
 */
interface IEtStringRes {
    fun toString(@StringRes stringResId: Int): String

    fun toStringArray(@ArrayRes stringArrayResId: Int): Array<String>

    fun toStringWithArgs(@StringRes stringResId: Int, vararg args: Any): String

    /** The message to show for a failed request: the server's own message, else a general one. */
    fun getErrorMessage(throwable: Throwable): String?
}
