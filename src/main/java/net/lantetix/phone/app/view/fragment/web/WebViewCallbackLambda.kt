/*
 * Routes async results back into the web fragment by kind: 0 pushes a member temp code into page
 * JavaScript, 1 reports a failure with an error toast, and any other kind hands over a loaded
 * cover ad.
 */
package net.lantetix.phone.app.view.fragment.web

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean

internal class WebViewCallbackLambda(private val fragment: WebViewFragmentBase, private val kind: Int) : (Any?)->Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> pushMemberCode(p1 as MemberXTempCodeBean)
            1 -> {
                val e = p1 as Throwable
                fragment.logTag.let {
                    val text = e.toString()
                }
                // The toast needs a context, so nothing is shown once the fragment has detached
                // and activity is null.
                fragment.activity?.let { fragment.showErrorToast(it) }
            }
            else -> fragment.onCoverAdLoaded(p1 as AdBean)
        }
    }

    private fun pushMemberCode(memberXTempCodeBean: MemberXTempCodeBean) {
        fragment.logTag.let {
            val text = memberXTempCodeBean.tempCode
        }
        // Calls the page function push_member_code with the member's user id and the temp code as
        // arguments.
        fragment.callJavascript("push_member_code", fragment.memberX.member.userId, memberXTempCodeBean.tempCode)
    }
}
