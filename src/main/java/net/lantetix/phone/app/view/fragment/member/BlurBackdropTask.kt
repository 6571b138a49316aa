/*
 * Builds the profile backdrop in two image-loader passes: first a blocking, center-cropped shrink
 * to the requested size, then an asynchronous blur whose result goes to the activity and the
 * collapsing action bar on the main thread.
 */
package net.lantetix.phone.app.view.fragment.member

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Scales the drawable down first, then blurs it and shows it as the collapsing backdrop
internal fun ProfileFragment.blurBackdropTask(drawable: Drawable, width: Int, height: Int) {
    // get() waits until the shrink finishes, so this must not be called on the main thread.
    val shrinkBitmap = imageLoader
        .load(drawable)
        .centerCrop()
        .submit(width, height)
        .get()

    imageLoader
        .load(shrinkBitmap)
        .apply(RequestOptions.bitmapTransform(BlurTransformation(6, 1)))
        .listener({ drawable ->
            activity?.takeIf { !it.isFinishing }?.let { act ->
                lifecycleScope.launch(Dispatchers.Main) {
                    act.applyBackdropBlur(drawable)
                    actionBar?.setCollapsingBackdrop(backdropImage, backdropTitle)
                }
            }
            false
        })
        .submit()
}
