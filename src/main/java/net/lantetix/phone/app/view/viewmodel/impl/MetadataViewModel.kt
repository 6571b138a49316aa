/*
 * Reads screen metadata from a Bundle once, at construction, and exposes it as read-only
 * properties, defaulting to 0 for numbers, an empty string for titles and null for the GA4 args.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.module.analytics.ga4.Ga4Args

class MetadataViewModel(bundle: Bundle) : ViewModel(), IMetadataViewModel {

    override val menuId: Long = bundle.getLong("net.lantetix.ETstar.MenuId", 0L)

    override val m1Title: String = bundle.getString("m1_title", "")

    override val m2Title: String = bundle.getString("m2_title", "")

    override val launchType: Int = bundle.getInt("key_launch_type", 0)

    override val ga4Args: Ga4Args? = bundle.getParcelable("net.lantetix.ETstar.Ga4Args")
}
