/*
 * Receives a result value for the main screen: variants 0 and 1 pass it as a Boolean to
 * handleOperationFinish, and others log a failed deletion.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.module.utils.utils.EtLog

internal class MainDeleteResultHandler(
    private val main: Main,
    private val variant: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> main.handleOperationFinish(value as Boolean?)
            // Unlike variant 0, this cast throws if the value is null.
            1 -> main.handleOperationFinish(value as Boolean)
            else -> {
                main.launcherViewModel.deleteAllNewsCompleted.value =
                    true
                EtLog.cd(
                    main.logTag,
                    "[removeExpiredData] Delete db failed"
                )
                Unit
            }
        }
    }

}
