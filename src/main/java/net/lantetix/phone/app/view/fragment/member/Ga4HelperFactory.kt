/*
 * Singleton factory that builds a new Ga4GenericSettingsHelper on every invocation instead of
 * reusing one.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.module.analytics.ga4.helper.Ga4GenericSettingsHelper

private object Ga4HelperFactory : () -> Ga4GenericSettingsHelper {
    override fun invoke(): Ga4GenericSettingsHelper {
        return Ga4GenericSettingsHelper()
    }
}
