/*
 * Passes the results of a default-avatar load to the owning CircleImageView's
 * setDefaultAvatarDrawable. Loaded and error drawables are passed only when they are non-null,
 * while clearing passes the placeholder even when it is null.
 */
package net.lantetix.phone.widget

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * 預設大頭貼與 [CircleImageView] 的 target.
 */
internal class DefaultAvatarTarget(private val view: CircleImageView) :
    BaseImageViewTarget<ImageView, Drawable>(view) {

    override fun setResource(resource: Drawable?) {
        resource?.let {
            view.setDefaultAvatarDrawable(resource)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        errorDrawable?.let {
            view.setDefaultAvatarDrawable(it)
        }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setDefaultAvatarDrawable(placeholder)
    }
}
