/*
 * Returns a lambda that hands back the same fragment it was given.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment

fun provideParentFragmentNewsChannelPagerParameter(fragment: Fragment): () -> Fragment = {
    fragment
}
