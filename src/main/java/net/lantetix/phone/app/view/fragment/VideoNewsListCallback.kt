/*
 * Passes each video news list result on to the fragment, where onListLoaded handles it.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel

internal class VideoNewsListCallback(
    private val videoNewsFragment: VideoNewsFragment
) : (IVideoNewsViewModel.ListResult) -> Unit {

    override fun invoke(result: IVideoNewsViewModel.ListResult) {
        videoNewsFragment.onListLoaded(result)
    }
}
