/*
 * Image-view target that leaves placing the resource in the view to a supplied function and
 * reports load failure and readiness through handlers. Each handler runs after the base class has
 * processed the event.
 */
package net.lantetix.phone.module.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.transition.Transition

import net.lantetix.phone.widget.BaseImageViewTarget

class EtImageLoaderIntoTarget1<R : Any>(
    view: ImageView,
    private val resourceSetter: (resource: R?) -> Unit,
    private val loadFailedHandler: (errorDrawable: Drawable?) -> Unit,
    private val resourceReadyHandler: (resource: R?, transition: Transition<in R>?) -> Unit
) : BaseImageViewTarget<ImageView, R>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The base class acts on the failure before the caller's handler sees it.
        super.onLoadFailed(errorDrawable)
        loadFailedHandler(errorDrawable)
    }

    override fun onResourceReady(resource: R, transition: Transition<in R>?) {
        super.onResourceReady(resource, transition)
        resourceReadyHandler(resource, transition)
    }

    /**
     * Putting the resource into the view is left wholly to resourceSetter, which may receive null.
     */
    override fun setResource(resource: R?) {
        resourceSetter(resource)
    }

}
