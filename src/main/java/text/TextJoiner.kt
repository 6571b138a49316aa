package text

import com.bumptech.glide.request.RequestOptions

/**
 * Small string and image-option helpers shared by many screens: [join] puts texts one after the
 * other (a null prints as "null", as string templates do), and [requestOptions] gives fresh Glide
 * options.
 */
object TextJoiner {

    @JvmStatic
    fun join(first: Any?, second: Any?): String = "$first$second"

    /** Appends [first] and [second] to [builder] and returns all that the builder holds. */
    @JvmStatic
    fun join(builder: StringBuilder, first: Any?, second: Any?): String =
        builder.append(first).append(second).toString()

    @JvmStatic
    fun concat(builder: StringBuilder, first: String?, second: String?): String =
        join(builder, first, second)

    /** New Glide options that keep ([skipMemoryCache] false) or skip the memory cache. */
    @JvmStatic
    fun requestOptions(skipMemoryCache: Boolean): RequestOptions =
        RequestOptions.skipMemoryCacheOf(skipMemoryCache)
}
