package oh

import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Lazy initializer of the member task preference, resolved through [component]'s Koin.
 */
class MemberTaskPrefProvider(private val component: KoinComponent) : () -> IEtPreference.IMemberTaskPref {
    override fun invoke(): IEtPreference.IMemberTaskPref = component.get<IEtPreference>().memberTask()
}
