package net.lantetix.phone.kotlin.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import text.TextJoiner
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * 圖片顯示為圓形圖示
 *
 * @param image 欲顯示圖片的 View
 * @param path 圖片位置
 * @param errorResId 取不到圖片時的預設圖
 * @param placeHolder 開始 Load 時顯示的圖
 * @param size 顯示尺寸
 * @param isCenterCrop 是否要置中裁切
 */
@Suppress("CheckResult", "MemberVisibilityCanBePrivate")
fun EtImageLoader.loadCircleIcon(
    image: ImageView,
    path: String?,
    @DrawableRes errorResId: Int,
    @DrawableRes placeHolder: Int = 0,
    size: Int = 0,
    isCenterCrop: Boolean = true
) {
    var options = RequestOptions().skipMemoryCache(false).circleCrop()
    if (size > 0) {
        options.override(size)
    }
    if (isCenterCrop) {
        options.transform(CenterCrop(), CircleCrop())
    }
    if (placeHolder > 0) {
        options = options.placeholder(placeHolder)
    }
    if (errorResId > 0) {
        options = options.error(errorResId)
    }
    load(path).apply(options).into(image)
}

/**
 * 圖片顯示
 *
 * @param image 欲顯示圖片的 View
 * @param path 圖片位置
 * @param isCenterCrop 是否要置中裁切
 */
fun EtImageLoader.loadUrl(
    image: ImageView,
    path: String?,
    isCenterCrop: Boolean = true
) {
    // This overload always uses the thumbnail.
    loadUrl(image, path, true, isCenterCrop)
}

/**
 * 圖片顯示
 *
 * @param image 欲顯示圖片的 View
 * @param path 圖片位置
 * @param useThumb 是否要用縮圖
 * @param isCenterCrop 是否要置中裁切
 */
fun EtImageLoader.loadUrl(
    image: ImageView,
    path: String?,
    useThumb: Boolean,
    isCenterCrop: Boolean = true
) {
    // Passing 0 for the placeholder and error ids leaves both unset.
    loadUrl(image, path, useThumb, 0, isCenterCrop, 0)
}

/**
 * 圖片顯示
 *
 * @param image 欲顯示圖片的 View
 * @param path 圖片位置
 * @param useThumb 是否要用縮圖
 * @param placeHolder 開始 Load 時顯示的圖
 * @param isCenterCrop 是否要置中裁切
 * @param errorResId 取不到圖片時的預設圖
 */
@Suppress("DEPRECATION")
fun EtImageLoader.loadUrl(
    image: ImageView,
    path: String?,
    useThumb: Boolean,
    @DrawableRes placeHolder: Int = 0,
    isCenterCrop: Boolean = true,
    @DrawableRes errorResId: Int = 0
) {
    // Animated GIFs are shown with Coil. All other paths, including null, go through Glide via
    // load.
    if (EtFileUtils.isAnimationGif(path)) {
        // gif 改用 coil 顯示
        val context = image.context
        val imageRequest = ImageRequest.Builder(context)
            .data(path)
            .crossfade(true)
            .apply {
                if (isCenterCrop) {
                    // This Coil request sets no crop, so center crop is applied through the view's
                    // scale type. When isCenterCrop is false, the view keeps whatever scale type
                    // it already had.
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                // Resource ids of 0 or below, including the default 0, mean no placeholder or
                // error image is set.
                if (placeHolder > 0) {
                    placeholder(placeHolder)
                }
                if (errorResId > 0) {
                    error(errorResId)
                }
            }
            .target(image)
            .build()

        Coil.imageLoader(context).enqueue(imageRequest)
    } else {
        var builder = load(path)
        var options = TextJoiner.requestOptions(false)
        if (isCenterCrop) {
            options = options.centerCrop()
        }
        if (useThumb) {
            // The 0.1 multiplier first loads a copy at a tenth of the target size, e.g. 100×60 px
            // for a 1000×600 view. It stays shown until the full image arrives.
            builder = builder.thumbnail(0.1f)
        }
        if (placeHolder > 0) {
            options = options.placeholder(placeHolder)
        }
        if (errorResId > 0) {
            options = options.error(errorResId)
        }
        builder.apply(options).into(image)
    }
}
