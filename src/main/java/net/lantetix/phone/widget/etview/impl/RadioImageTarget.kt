/*
 * Puts loaded or error drawables straight into the ImageView. On clear, it removes the image only
 * when the radio view has no tab.
 */
package net.lantetix.phone.widget.etview.impl

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.widget.eventview.RadioImageView
import net.lantetix.phone.widget.BaseImageViewTarget

class RadioImageTarget(private val radioView: RadioImageView, view: ImageView) : BaseImageViewTarget<ImageView, Drawable>(view) {

    override fun setResource(resource: Drawable?) {
        view.setImageDrawable(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        setResource(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        // While a tab is set, clearing keeps the current image.
        if (radioView.tab == null) {
            setResource(null)
        }
    }
}
