/*
 * Builds image-loader requests for the default user avatar, picking drawable, bitmap or GIF
 * decoding from the requested class. The avatar URL is read from the injected app data once, when
 * the factory is constructed. If that URL is blank, the bundled drawable resource is loaded
 * directly. Otherwise the URL is loaded with the resource as the error fallback, and both paths
 * cache the decoded resource on disk.
 */
package net.lantetix.phone.module

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EtDefaultAvatarFactory(
    private val imageLoader: EtImageLoader
) : KoinComponent {

    private val appData: IEtAppData by inject()

    private val defaultAvatarRes = R.drawable.main_ic_default_user_avatar
    private val defaultAvatarUrl: String = appData.getApiList().rsDefaultAvatarImg

    fun <T : Any> getDefaultRequest(clazz: Class<T>): EtImageLoader.ImageRequestBuilder<T> {
        return getDefaultRequest(clazz, width = DEFAULT_VIEW_SIZE, height = DEFAULT_VIEW_SIZE)
    }

    fun <T : Any> getDefaultRequest(clazz: Class<T>, width: Int, height: Int): EtImageLoader.ImageRequestBuilder<T> {
        var options: RequestOptions = RequestOptions().skipMemoryCache(false)
        // DEFAULT_VIEW_SIZE (-1), or any non-positive side such as 120x0, skips override and
        // fitCenter, so the loader's own sizing applies.
        if (width > 0 && height > 0) {
            options = options.override(width, height).fitCenter()
        }

        @Suppress("UNCHECKED_CAST")
        val requestBuilder: EtImageLoader.ImageRequestBuilder<T> = when {
            // The check asks whether clazz is a supertype, so Any or Drawable picks asDrawable
            // here. GifDrawable falls through both earlier branches to asGif, since neither
            // Drawable nor Bitmap is assignable to it.
            clazz.isAssignableFrom(Drawable::class.java) -> {
                imageLoader.asDrawable()
            }
            clazz.isAssignableFrom(Bitmap::class.java) -> {
                imageLoader.asBitmap()
            }
            clazz.isAssignableFrom(GifDrawable::class.java) -> {
                imageLoader.asGif()
            }
            else -> {
                imageLoader.asDrawable()
            }
        } as EtImageLoader.ImageRequestBuilder<T>
        return if (defaultAvatarUrl.isBlank()) {
            requestBuilder.load(defaultAvatarRes).apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
        } else {
            requestBuilder.load(defaultAvatarUrl).apply(options.error(defaultAvatarRes).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
        }
    }

    companion object {
        const val DEFAULT_VIEW_SIZE = -1
    }
}
