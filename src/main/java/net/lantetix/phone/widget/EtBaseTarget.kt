/*
 * Adapts a Glide Target to one abstract setResource call at a fixed size: a ready resource is
 * passed through, and a failed load passes null. A clear goes through the overridable
 * onResourceCleared, which passes null by default. The lifecycle hooks do nothing, and the request
 * is only stored so Glide can read it back.
 */
package net.lantetix.phone.widget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util
import net.lantetix.phone.widget.interfaces.IBaseTarget

abstract class EtBaseTarget<Z : Any> constructor(
    private val width: Int = Target.SIZE_ORIGINAL,
    private val height: Int = Target.SIZE_ORIGINAL
) : Target<Z>, IBaseTarget {

    private var request: Request? = null
    /**
     * When true, a resource that is Animatable is started right after setResource.
     */
    private var autoStartAnimation: Boolean = true

    override fun getRequest(): Request? = request

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        onResourceCleared(placeholder)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        setResource(null)
    }

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        setResource(resource)
        if (autoStartAnimation && resource is Animatable) {
            (resource as Animatable).start()
        }
    }

    /**
     * The size is fixed at construction, so the callback fires at once and removeCallback has
     * nothing to drop; each dimension must be positive or SIZE_ORIGINAL, otherwise this throws.
     */
    final override fun getSize(cb: SizeReadyCallback) {
        if (!Util.isValidDimensions(width, height))
            throw IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: $width and height: $height, either provide dimensions in the constructor or call override()")
        cb.onSizeReady(width, height)
    }

    open fun onResourceCleared(placeholder: Drawable?) {
        setResource(null)
    }

    abstract fun setResource(resource: Z?)
    override fun removeCallback(cb: SizeReadyCallback) {
    }

    override fun setAutoStartAnimation(autoStart: Boolean) {
        this.autoStartAnimation = autoStart
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }
}
