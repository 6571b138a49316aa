package app.search.callbacks

import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.app.view.fragment.search.SearchListFragment
import org.koin.core.parameter.parametersOf
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

/**
 * Kind 0 reloads the search list; any other kind builds the Koin parameters
 * from the fragment arguments.
 */
class SearchFragmentAction(
    val fragment: SearchListFragment,
    val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment.searchListViewModel.reload()
                // Unit is returned explicitly so the reload branch still yields a value for the
                // Any result of invoke.
                Unit
            }
            else -> parametersOf(fragment.arguments.getOrEmpty())
        }
    }
}
