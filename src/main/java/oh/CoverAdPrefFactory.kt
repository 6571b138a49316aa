package oh

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Lazy initializer of the cover ad preference, resolved through [component]'s Koin.
 */
class CoverAdPrefFactory(private val component: KoinComponent) : () -> IEtBasePreference.ICoverAdPref {
    override fun invoke(): IEtBasePreference.ICoverAdPref = component.get<IEtPreference>().coverAd()
}
