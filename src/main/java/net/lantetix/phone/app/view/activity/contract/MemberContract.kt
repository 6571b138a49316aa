package net.lantetix.phone.app.view.activity.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import net.lantetix.phone.utils.EtIntent

/**
 * Opens the member page given as input (0 login, 1 phone input, 2 profile, 3 phone check; see
 * [EtIntent.createMemberLaunchIntent]) and hands back the intent it returned, or an empty intent.
 */
class MemberContract : ActivityResultContract<Int, Intent>() {

    override fun createIntent(context: Context, input: Int): Intent =
        EtIntent.createMemberLaunchIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Intent =
        (intent ?: Intent()).putExtra(KEY_RESULT_OK, resultCode == Activity.RESULT_OK)

    companion object {
        /** Whether the member page finished with RESULT_OK. */
        const val KEY_RESULT_OK = "net.lantetix.ETstar.MemberResultOk"
    }
}
