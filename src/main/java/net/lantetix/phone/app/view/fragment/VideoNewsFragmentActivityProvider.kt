/*
 * Defers `requireActivity` until the returned lambda is invoked, so it throws only if the fragment
 * is detached at that moment.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun provideParentFragmentActivityParameter(fragment: Fragment): () -> FragmentActivity = {
    fragment.requireActivity()
}
