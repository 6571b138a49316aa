/*
 * Creates a new Ga4ProfileHelper on every call and keeps no state between calls.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.module.analytics.ga4.helper.Ga4ProfileHelper

internal object ProfileGa4HelperFactory : () -> Ga4ProfileHelper {
    override fun invoke(): Ga4ProfileHelper {
        return Ga4ProfileHelper()
    }
}
