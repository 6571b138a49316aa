/*
 * Glide target for the programme icon in VideoPlayerBodyFragment: a loaded drawable replaces the
 * prefix on the fragment's image view, while a failed load shows a circle background with the
 * subcategory title as prefix.
 */
package net.lantetix.phone.app.view.fragment

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.widget.BaseImageViewTarget

class SubcategoryIconTarget(view: ImageView, private val fragment: VideoPlayerBodyFragment, private val subcategoryBean: SubcategoryBean) : BaseImageViewTarget<ImageView, Drawable>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        fragment.subcategoryImage.run {
            // Uses the title text already on screen and falls back to the bean's title only when
            // that text is null.
            prefix = fragment.subcategoryText.text?.toString() ?: subcategoryBean.title
            setImageDrawable(fragment.activity?.getDrawableById(R.drawable.bg_subcategory_circle))
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
    }

    override fun setResource(resource: Drawable?) {
        fragment.subcategoryImage.run {
            prefix = null
            setImageDrawable(resource)
        }
    }
}
