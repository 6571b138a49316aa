/*
 * Keeps a pager page's userVisibleHint in step with the visibility LiveData of its parent
 * fragment's ChannelFrameViewModel. observe starts following that LiveData with the fragment as
 * lifecycle owner, and remove stops following it and marks the page hidden. Without a parent
 * fragment the view model is null, and both calls do nothing.
 */
package net.lantetix.phone.module.delegate

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import net.lantetix.phone.app.view.viewmodel.IChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelFrameViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

@StabilityInferred(parameters = 0)
class PagerVisibleHintDelegate(private val currentFragment: Fragment) : IUserVisibleListener {

    // The view model is shared with the parent fragment, if there is one
    private val viewModel: IChannelFrameViewModel? by lazy {
        currentFragment.parentFragment?.let {
            it.getViewModel<ChannelFrameViewModel>()
        }
    }

    override fun observe() {
        viewModel?.apply {
            // A null value from the LiveData counts as not visible.
            isUserVisibleHint?.observe(currentFragment) { isVisible ->
                currentFragment.userVisibleHint = isVisible == true
            }
        }
    }

    override fun remove() {
        viewModel?.apply {
            isUserVisibleHint.removeObservers( currentFragment )
            currentFragment.setUserVisibleHint(false)
        }
    }

}
