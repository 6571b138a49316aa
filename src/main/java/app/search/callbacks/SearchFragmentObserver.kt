package app.search.callbacks

import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.app.view.fragment.search.SearchListFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 scrolls the list to the top or reloads it, kinds 1 and 2 update the
 * read ids, kind 3 passes new response data and any other kind a new response state.
 */
class SearchFragmentObserver(val fragment: SearchListFragment, val kind: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Only the fragment the user currently sees scrolls or reloads; hidden fragments
                // ignore the event.
                if (fragment.userVisibleHint) {
                    fragment.recyclerView.scrollToTopOrRefresh(SearchFragmentAction(fragment, 0))
                }
            }
            1, 2 -> {
                // Kinds 1 and 2 expect an ArrayList; any other list type throws
                // ClassCastException.
                val list = p1 as ArrayList<*>
                when (kind) {
                    // The kind is passed on as the second argument; the third is always 1.
                    1 -> fragment.handleHaveReadIdChanged(list, 1, 1)
                    else -> fragment.handleHaveReadIdChanged(list, 2, 1)
                }
            }
            3 -> fragment.responseDataChanged(p1 as List<*>)
            else -> fragment.responseStateChanged(p1 as SearchResponseState)
        }
    }
}
