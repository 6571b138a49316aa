/*
 * Supplies Koin values by kind. Kind 1 gives the root fragment's NewsChannelPagerViewModel, kind 0
 * gives injection parameters built from the fragment's logTag, and any other kind gives
 * TvNewsViewModel. The view model kinds return null when there is no root fragment.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ChannelViewModelProvider(private val kind: Int, private val fragment: ChannelFragment) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            1 -> return fragment.rootFragment?.let { root -> root.getViewModel<NewsChannelPagerViewModel>() }
            0 -> return parametersOf(fragment.logTag)
            else -> return fragment.rootFragment?.let { root -> root.getViewModel<TvNewsViewModel>() }
        }
    }
}
