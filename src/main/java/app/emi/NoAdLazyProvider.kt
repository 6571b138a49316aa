/*
 * Lazy value factory for the no-ad helper: kind 0 builds a simple progress dialog, and any other
 * kind builds Koin parameters holding the helper's tag.
 */
package app.emi

import net.lantetix.phone.helper.NoAdSettingHelper
import net.lantetix.phone.module.EtProgressDialog
import org.koin.core.parameter.parametersOf

internal class NoAdLazyProvider(private val helper: NoAdSettingHelper, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when(kind) {
        PROGRESS_DIALOG -> EtProgressDialog.newSimple(helper.context).create()
        else -> parametersOf(helper.tag)
    }

    companion object {
        private const val PROGRESS_DIALOG = 0
    }
}
