/*
 * Displays a circular avatar by running two image loads side by side: the caller's URL into one
 * target and a configured default-avatar URL into another, both cropped to a circle at a square
 * size read from the layout attribute. Each target writes its progress into a ResultImage, whose
 * setters call handleImageSourceState on every change. The shown image is therefore recomputed
 * from both states, whichever load finishes first. A bundled drawable is shown while the user load
 * is pending or cleared, and when both loads end without a drawable. Every constructor calls
 * applyAttributes, which sets up the fields that loadImageUrl and clear use.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EtAvatarImageView : AppCompatImageView, KoinComponent {

    private val appData: IEtAppData by inject()
    /**
     * Read once at construction, so appData is resolved through Koin as soon as the view is
     * created, and an existing view keeps the URL it read then.
     */
    private val defaultAvatarUrl: String = appData.apiList.rsDefaultAvatarImg
    private val imageLoader: EtImageLoader = EtImageLoader.with(context)
    /**
     * Assigned only in applyAttributes, together with both targets.
     */
    private lateinit var reqOptions: RequestOptions
    private lateinit var firstAvatarTarget: EtBaseTarget<Drawable>
    private lateinit var secondAvatarTarget: EtBaseTarget<Drawable>
    /**
     * Holds the latest state of both loads; clear() replaces it with a fresh instance.
     */
    private var resultImage: ResultImage = ResultImage()

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(context, attrs)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EtAvatarImageView)
        // Falls back to the common_m8 dimension when the attribute is absent; the same pixel value
        // becomes both the width and the height of the request and of each target.
        val size = typedArray.getDimensionPixelSize(
            0,
            resources.getDimensionPixelOffset(R.dimen.common_m8)
        )
        typedArray.recycle()

        // Crops to a circle at size by size pixels; results are never written to the disk cache
        // but may be served from the memory cache.
        reqOptions = RequestOptions()
            .circleCrop()
            .override(size)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        // The two targets differ only in which slot of resultImage they write. Init on start makes
        // the bundled drawable appear at once. A failed load arrives through the base class as
        // Result(null), and a clear is recorded as Cleared instead of the base class's
        // setResource(null).
        firstAvatarTarget = object : EtBaseTarget<Drawable>(size, size) {

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                resultImage.first = ImageSourceState.Init
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                resultImage.first = ImageSourceState.Cleared
            }

            override fun setResource(resource: Drawable?) {
                resultImage.first = ImageSourceState.Result(resource)
            }
        }

        secondAvatarTarget = object : EtBaseTarget<Drawable>(size, size) {

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                resultImage.second = ImageSourceState.Init
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                resultImage.second = ImageSourceState.Cleared
            }

            override fun setResource(resource: Drawable?) {
                resultImage.second = ImageSourceState.Result(resource)
            }
        }
    }

    fun clear() {
        imageLoader.clear(firstAvatarTarget)
        imageLoader.clear(secondAvatarTarget)
        // Property initializers bypass the setters, so installing the fresh ResultImage does not
        // itself change the displayed image.
        resultImage = ResultImage()
    }

    /**
     * Neither request waits for the other, so their callbacks can arrive in either order; the
     * display logic handles each order.
     */
    fun loadImageUrl(url: String) {
        imageLoader.load(url)
            .apply(reqOptions)
            .into(firstAvatarTarget)

        imageLoader.load(defaultAvatarUrl)
            .apply(reqOptions)
            .into(secondAvatarTarget)
    }

    /**
     * Inner so its setters can reach the view's handleImageSourceState; every assignment repaints,
     * even one that repeats the current value.
     */
    inner class ResultImage {
        var first: ImageSourceState = ImageSourceState.Init
            set(value) {
                field = value
                handleImageSourceState()
            }
        var second: ImageSourceState = ImageSourceState.Init
            set(value) {
                field = value
                handleImageSourceState()
            }

        @DrawableRes
        val thirdDrawableResId: Int = R.drawable.main_ic_default_user_avatar

        override fun toString(): String {
            return "ResourceImage(first:$first, second:$second, drawableId:R.drawable.common_ic_default_user_avatar)"
        }
    }

    /**
     * Result holds the loaded drawable, or null after a failed load; Init and Cleared never hold
     * one.
     */
    sealed class ImageSourceState(open var drawable: Drawable?) {
        data class Result(override var drawable: Drawable?) : ImageSourceState(drawable)
        object Init : ImageSourceState(null)
        object Cleared : ImageSourceState(null)
    }

    /**
     * Shows the user's avatar if loaded, otherwise the remote default avatar,
     * otherwise the bundled default drawable.
     */
    private fun handleImageSourceState() {
        // Example: the user URL fails while the default is still loading, so first is Result(null)
        // and second is Init, and the view keeps the bundled drawable set when the first load
        // started. When the default then arrives, the second setter reruns this method and shows
        // it.
        when (resultImage.first) {
            is ImageSourceState.Init -> {
                setImageResource(resultImage.thirdDrawableResId)
            }
            is ImageSourceState.Cleared -> {
                setImageResource(resultImage.thirdDrawableResId)
            }
            is ImageSourceState.Result -> {
                if (resultImage.first.drawable != null) {
                    setImageDrawable(resultImage.first.drawable)
                } else {
                    // Reached only when the user load produced no drawable, so the result depends
                    // on the default load.
                    when (resultImage.second) {
                        is ImageSourceState.Init -> {
                            // DO NOTHING
                        }
                        is ImageSourceState.Result -> {
                            if (resultImage.second.drawable != null) {
                                setImageDrawable(resultImage.second.drawable)
                            } else {
                                setImageResource(resultImage.thirdDrawableResId)
                            }
                        }
                        is ImageSourceState.Cleared -> {
                            setImageResource(resultImage.thirdDrawableResId)
                        }
                    }
                }
            }
        }
    }
}
