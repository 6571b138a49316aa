/*
 * Sends a single LiveData value to the player fragment, and the kind chosen at construction
 * decides which handler gets it.
 */
package net.lantetix.phone.app.view.fragment

import androidx.lifecycle.Observer
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

internal class VideoPlayerDataObserver(
    private val fragment: VideoPlayerBodyFragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // 0 delivers the video list, any other kind a subcategory
            0 ->
                fragment.handleVideoList(value as List<VideoBean>)
            else -> fragment.handleSubcategory(value as SubcategoryBean)
        }
    }
}
