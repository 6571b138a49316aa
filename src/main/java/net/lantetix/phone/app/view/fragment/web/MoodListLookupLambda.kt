/*
 * One function object with two behaviours chosen by type. Type 0 looks up the mood_list
 * RecyclerView in the host activity, which is null when the fragment is detached or the view is
 * absent. Any other type wraps logTag in Koin parameters.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import org.koin.core.parameter.parametersOf

internal class MoodListLookupLambda(
    private val fragment: NewsContentFragment,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                fragment.activity?.findViewById<RecyclerView>(R.id.mood_list)
            }
            else -> {
                parametersOf(fragment.logTag)
            }
        }
    }
}
