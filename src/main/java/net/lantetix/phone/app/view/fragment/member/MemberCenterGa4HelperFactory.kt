/*
 * Builds a fresh Ga4MemberCenterHelper on every invoke; the singleton object itself holds no
 * state.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberCenterHelper

internal object MemberCenterGa4HelperFactory : Function0<Ga4MemberCenterHelper> {
    override fun invoke(): Ga4MemberCenterHelper {
        return Ga4MemberCenterHelper()
    }
}
