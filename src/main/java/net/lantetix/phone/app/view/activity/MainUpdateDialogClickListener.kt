/*
 * Handles a click on Main's update dialog. Type 0 closes the dialog, opens the news screen and
 * records the refusal. Any other type starts the launch.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

// type 0 declines the update, any other type starts the launch
class MainUpdateDialogClickListener(
    private val main: Main,
    private val type: Int
) : DialogInterface.OnClickListener {

    /**
     * The which argument is ignored; the branch depends only on the type fixed at construction.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                main.dialog?.dismiss()
                main.startNewsActivity(false)
                // The refusal is logged twice: through GATracker with the localized action string,
                // and through the GA4 helper.
                GATracker.easySend(main.getString(R.string.ga_action_not_agree_update))
                main.ga4MainHelper.logEventVersionUpdateDisagree()
            }
            else -> main.startLaunch()
        }
    }
}
