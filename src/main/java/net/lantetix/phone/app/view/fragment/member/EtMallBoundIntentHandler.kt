/*
 * Starts the given intent for a result from the member center fragment under
 * REQUEST_CODE_BOUND_TO_ETMALL, tagged with the fragment's logTag, so the reply reaches that
 * fragment under that code.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.Intent
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException

internal class EtMallBoundIntentHandler(private val fragment: MemberCenterFragment) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        fragment.startActivityForResultWithoutException(fragment.logTag, intent, EtConst.REQUEST_CODE_BOUND_TO_ETMALL)
    }
}
