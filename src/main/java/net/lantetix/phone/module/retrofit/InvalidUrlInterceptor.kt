/*
 * Rejects certain malformed request URLs with InvalidUrlException before they are sent, and strips
 * the req_tag header from each request it lets through.
 */
package net.lantetix.phone.module.retrofit

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class InvalidUrlInterceptor : Interceptor {

    @Throws(InvalidUrlException::class, IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var requestUrl: String? = null
        try {
            requestUrl = request.url.toUri().toString()
        } catch (ex: Exception) {
            // do nothing
        }

        // A URL that cannot be turned into a string counts as invalid. Example: the bare base URL,
        // or base plus "?q=1", is rejected; base plus "news?q=1" passes because its next character
        // is n, and any other URL passes.
        val isInvalid = requestUrl
            ?.let {
                when {
                    // 目前異常網址均會多出 ? 或 空網址
                    it.length > "https://www.news-site.example/".length -> it.getOrNull("https://www.news-site.example/".length) == '?'
                            && it.startsWith("https://www.news-site.example/")
                    it.length == "https://www.news-site.example/".length -> it == "https://www.news-site.example/"
                    else -> false
                }
            } ?: true

        if (isInvalid) {
            throw InvalidUrlException()
        }
        return chain.proceed(
            request.newBuilder()
                .removeHeader("req_tag")
                .build()
        )
    }

}
