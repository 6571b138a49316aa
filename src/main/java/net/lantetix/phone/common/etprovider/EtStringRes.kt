package net.lantetix.phone.common.etprovider

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import net.lantetix.module.common.interfaces.IEtStringRes

/**
 * supply string res to app
 */
class EtStringRes(applicationContext: Context) : IEtStringRes {
    private val appContext = applicationContext

    fun getApplicationContext(): Context {
        return appContext
    }

    /**
     * Overloads Any.toString. An unknown id throws Resources.NotFoundException.
     */
    override fun toString(@StringRes stringResId: Int): String {
        return appContext.resources.getString(stringResId)
    }

    override fun toStringArray(@ArrayRes stringArrayResId: Int): Array<String> {
        return appContext.resources.getStringArray(stringArrayResId)
    }

    /**
     * args are spread as format arguments into the resource string, in order.
     */
    override fun toStringWithArgs(@StringRes stringResId: Int, vararg args: Any): String {
        return appContext.resources.getString(stringResId, *args)
    }
}
