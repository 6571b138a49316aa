/*
 * Adapts an ad click callback for EtLauncher: the untyped argument is cast to AdBean, and that
 * ad's content is opened in the held activity.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.helper.EtLauncher

/**
 * Opens the content of a clicked ad.
 */
class AdContentLauncher(
    val activity: FragmentActivity,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any argument other than an AdBean makes this cast throw ClassCastException.
        val adBean = p1 as AdBean
        openAdContent(adBean)
        return Unit
    }

    fun openAdContent(adBean: AdBean) {
        return when (mode) {
            0 -> EtLauncher.showAdContent(activity, adBean)
            1 -> EtLauncher.showAdContent(activity, adBean)
            else -> EtLauncher.showAdContent(activity, adBean)
        }
    }
}
