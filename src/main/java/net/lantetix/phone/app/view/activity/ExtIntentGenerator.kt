package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker

/**
 * Builds the intents an external launch opens when it leads to no page of its own.
 */
object ExtIntentGenerator {

    /**
     * The main page on its primary page, with the launch recorded: the GA event of the launch, if
     * any, is sent.
     *
     * @param clearTop bring an existing main page forward instead of stacking a new one
     * @param fromInternal the launch came from inside the app
     */
    fun buildMainIntent(context: Context, clearTop: Boolean, launchBean: LaunchBean, fromInternal: Boolean): Intent {
        val gaAction = launchBean.gaAction
        if (!gaAction.isNullOrBlank()) {
            GATracker.easySend(gaAction, launchBean.gaLabel ?: "")
        }
        return Intent(context, MainPageActivity::class.java).apply {
            action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
            if (clearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("key_launch_type", if (fromInternal) 0 else launchBean.launchType)
            MainPageActivity.EntryBuilder.with(-1).into(this)
        }
    }
}
