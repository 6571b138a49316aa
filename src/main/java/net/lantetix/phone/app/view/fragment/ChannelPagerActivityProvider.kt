/*
 * Supplies the fragment's host activity only when invoked, not when the provider is created.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class ChannelPagerActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // requireActivity throws IllegalStateException while the fragment is not attached.
        return (fragment.requireActivity())
    }
}
