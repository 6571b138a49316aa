/*
 * Wraps a Glide RequestManager taken from an activity, context, fragment or view, and hands out
 * ImageRequestBuilder wrappers around Glide RequestBuilders. Each chaining method on the wrapper
 * stores the builder Glide returns in its requestBuilder field and returns the same wrapper, so
 * one wrapper object travels through the whole chain. A load starts only when into, preload or
 * submit is called. Clearing a view cancels both its Glide request and any Coil request on it.
 */
package net.lantetix.phone.module.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import coil.util.CoilUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import net.lantetix.module.common.utils.EtFileUtils

/**
 * Kotlin Extension of Glide
 *
 * @see RequestManager
 */
class EtImageLoader private constructor(private val requestManager: RequestManager) {
    fun asBitmap(): ImageRequestBuilder<Bitmap> {
        return ImageRequestBuilder(requestManager.asBitmap())
    }

    fun asDrawable(): ImageRequestBuilder<Drawable> {
        return ImageRequestBuilder(requestManager.asDrawable())
    }

    fun asGif(): ImageRequestBuilder<GifDrawable> {
        return ImageRequestBuilder(requestManager.asGif())
    }

    /**
     * Disposes of both libraries' requests, so a view last loaded through Coil is released as well
     * as one loaded through Glide.
     */
    fun clear(view: View) {
        requestManager.clear(view)
        CoilUtils.dispose(view)
    }

    fun load(url: String?): ImageRequestBuilder<Drawable> {
        // URLs that EtFileUtils.isAnimationGif accepts are decoded as GIFs. GifDrawable is a
        // Drawable and generics are erased, so the unchecked cast lets both branches share the
        // Drawable return type.
        return if (EtFileUtils.isAnimationGif(url)) {
            @Suppress("UNCHECKED_CAST")
            ImageRequestBuilder((requestManager.asGif().load(url) as RequestBuilder<Drawable>))
        } else {
            ImageRequestBuilder(requestManager.load(url))
        }
    }

    /**
     * Loads stay held until resumeRequests is called on the same manager, so each pause needs a
     * matching resume.
     */
    fun pauseRequests() {
        requestManager.pauseRequests()
    }

    fun resumeRequests() {
        requestManager.resumeRequests()
    }

    fun clear(target: Target<*>?) {
        requestManager.clear(target)
    }

    fun load(drawable: Drawable): ImageRequestBuilder<Drawable> {
        return ImageRequestBuilder(requestManager.load(drawable))
    }

    fun load(resourceId: Int): ImageRequestBuilder<Drawable> {
        return ImageRequestBuilder(requestManager.load(resourceId))
    }

    fun load(uri: Uri): ImageRequestBuilder<Drawable> {
        return ImageRequestBuilder(requestManager.load(uri))
    }

    /**
     * Kotlin Extension of Glide's [RequestBuilder]
     *
     * @see RequestBuilder
     */
    class ImageRequestBuilder<TranscodeType> (
        var requestBuilder: RequestBuilder<TranscodeType>
    ) {
        /**
         * Works on a clone, so the caller's options object is left unchanged. Each transformation
         * keyed by Bitmap or one of its supertypes is also registered for WebpDrawable. For
         * example, options holding CenterCrop for Bitmap gain WebpDrawable mapped to
         * WebpDrawableTransformation(CenterCrop), so animated WebP results are cropped the same
         * way. The registration is optional, so other resource types do not fail.
         */
        fun apply(options: RequestOptions): ImageRequestBuilder<TranscodeType> = options.clone().also {
            options.transformations.forEach { (clazz, transformation) ->
                if (clazz.isAssignableFrom(Bitmap::class.java)) {
                    it.optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(transformation as Transformation<Bitmap>)
                    )
                }
            }
        }.let { requestBuilder = requestBuilder.apply(it) }.let { this }

        fun centerCrop(): ImageRequestBuilder<TranscodeType> =
            requestBuilder.centerCrop().let { requestBuilder = it }.let { this }

        /**
         * Takes the error wrapper's builder as it stands at this call.
         */
        fun error(errorBuilder: ImageRequestBuilder<TranscodeType>): ImageRequestBuilder<TranscodeType> =
            requestBuilder.error(errorBuilder.requestBuilder).let { requestBuilder = it }.let { this }

        fun into(view: ImageView) {
            requestBuilder.into(view)
        }

        /**
         * A callback that returns true marks the event as handled, and Glide then does not update
         * the target. A missing callback yields false, which keeps the default handling. Glide's
         * listener replaces any listener set earlier, so only the last pair given here is used.
         */
        fun listener(
            onResourceReady: ((resource: TranscodeType) -> Boolean)? = null,
            onLoadFailed: ((e: GlideException?) -> Boolean)? = null
        ): ImageRequestBuilder<TranscodeType> {
            requestBuilder = requestBuilder.listener(object : RequestListener<TranscodeType> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<TranscodeType>,
                    isFirstResource: Boolean
                ): Boolean = onLoadFailed?.invoke(e) ?: false

                override fun onResourceReady(
                    resource: TranscodeType & Any,
                    model: Any,
                    target: Target<TranscodeType>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean = onResourceReady?.invoke(resource) ?: false
            })

            return this
        }

        fun load(url: String): ImageRequestBuilder<TranscodeType> = requestBuilder.load(url).let { requestBuilder = it }.let { this }

        /**
         * Loads into the cache without showing the image anywhere.
         */
        fun preload(): Target<TranscodeType> = requestBuilder.preload()

        fun submit(): FutureTarget<TranscodeType> = requestBuilder.submit()

        /**
         * The thumbnail is a clone of the current request scaled by sizeMultiplier. For example,
         * 0.25 first shows a quarter-size decode. The clone is made before the thumbnail is
         * attached, so it carries only the options applied so far.
         */
        fun thumbnail(sizeMultiplier: Float): ImageRequestBuilder<TranscodeType> =
            requestBuilder.thumbnail(requestBuilder.clone().sizeMultiplier(sizeMultiplier)).let { requestBuilder = it }.let { this }

        // Extended Functions from RequestBuilder<TranscodeType>

        inline fun into(view: ImageView, waitForLayout: Boolean, clearOnDetach: Boolean) {
            // waitForLayout makes the target wait for the view's laid-out size. clearOnDetach
            // cancels the request when the view leaves the window.
            with(requestBuilder.into(view)) {
                if (waitForLayout) waitForLayout()
                if (clearOnDetach) clearOnDetach()
            }
        }

        fun load(resourceId: Int): ImageRequestBuilder<TranscodeType> =
            requestBuilder.load(resourceId).let { requestBuilder = it }.let { this }

        /**
         * Calling get on the returned FutureTarget blocks until the load finishes, so it must not
         * be called on the main thread.
         */
        fun submit(width: Int, height: Int): FutureTarget<TranscodeType> = requestBuilder.submit(width, height)

        fun load(uri: Uri): ImageRequestBuilder<TranscodeType> =
            requestBuilder.load(uri).let { requestBuilder = it}.let { this }

        fun <Y : Target<TranscodeType>> into(target: Y) {
            requestBuilder.into(target)
        }
    }

    /**
     * Each call creates a fresh wrapper, and Glide ties the wrapped requests to the lifecycle of
     * the given host.
     */
    companion object {
        fun with(activity: FragmentActivity) = EtImageLoader(Glide.with(activity))

        fun with(context: Context) = EtImageLoader(Glide.with(context))

        fun with(fragment: Fragment) = EtImageLoader(Glide.with(fragment))

        fun with(view: View) = EtImageLoader(Glide.with(view))
    }
}
