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
}
