/*
 * Gives the fragment's host activity on demand. requireActivity throws IllegalStateException if
 * the fragment is detached when invoke runs.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Function for delegated property with [FragmentActivity]
 */
internal class FragmentActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
