package app.ui.flowbinding

import android.widget.SearchView
import reactivecircus.flowbinding.android.widget.QueryTextEvent

// kind 0 and 2 clear the query listener, 1 yields the current query, any other kind a QueryChanged event
internal class SearchViewQueryLambda(private val view: SearchView,
    private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // Kinds 0 and 2 do the same thing and return Unit. Kind 1 and the else branch read
        // view.query when invoked, not when constructed.
        return when (kind) {
            0 -> {
                view.setOnQueryTextListener(null)
                Unit
            }
            1 -> view.query
            2 -> {
                view.setOnQueryTextListener(null)
                Unit
            }
            else -> QueryTextEvent.QueryChanged(view, view.query)
        }
    }
}
