/*
 * Removes the first video with the same id as the given one, so another instance with that id also
 * matches; a null list or video does nothing.
 */
package net.lantetix.phone.kotlin.extension

import net.lantetix.phone.app.model.data.bean.VideoBean

fun MutableList<VideoBean>?.findAndRemove(video: VideoBean?) {
    if (video != null && this != null) {
        this.find {
            it.id == video.id
        }?.let {
            this.remove(it)
        }
    }
}
