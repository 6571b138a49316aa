/*
 * Builds a new Ga4AdultHelper on each call, and instance exposes that factory as a plain function.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper

class Ga4AdultHelperFactory : () -> Ga4AdultHelper {

    override fun invoke(): Ga4AdultHelper = Ga4AdultHelper()

    companion object {
        val instance: () -> Ga4AdultHelper = Ga4AdultHelperFactory()
    }
}
