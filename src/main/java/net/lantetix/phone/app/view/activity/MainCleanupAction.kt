/*
 * Runs a main-screen follow-up chosen by variant: report expired news deletion, or move to the
 * main page.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

internal class MainCleanupAction(
    private val main: Main,
    private val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                // The failure handler sets this same flag, so it records that deletion ended, not
                // that it succeeded.
                main.launcherViewModel.deleteAllNewsCompleted.value =
                    true
                EtLog.cd(
                    main.logTag,
                    "[removeExpiredData] Delete db completed"
                )
                Unit
            }
            else -> {
                val intent = Intent(main, MainPageActivity::class.java)
                main.startActivityWithoutException(main.logTag, intent)
                // Closing the affinity's activities leaves the main page as what remains.
                main.finishAffinity()
                Unit
            }

        }
    }

}
