/*
 * Wraps two shared Gson instances for parsing and serializing JSON, with most methods turning Gson
 * exceptions into null, and also builds a numbered list as spanned text.
 */
package net.lantetix.module.common.utils

import android.text.SpannableStringBuilder

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type

import net.lantetix.module.common.widget.NumberIndentSpan

object EtGsonUtils {

    private val gson: Gson = Gson()
    /**
     * Unlike gson, this instance writes null fields as explicit JSON nulls instead of omitting
     * them.
     */
    private val gsonSerializeNulls: Gson = GsonBuilder().serializeNulls().create()

    /**
     * A null json, or malformed json raising JsonSyntaxException, gives null; other exceptions
     * still propagate.
     */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T? = json?.let {
        try {
            gson.fromJson(it, classOfT)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * Use [TypeToken] ex: object : [TypeToken]<List<News>>() {}.type
     */
    @Throws(JsonSyntaxException::class)
    fun <T> fromJsonWithException(json: String?, typeOfT: Type): T = gson.fromJson<T>(json, typeOfT)

    /**
     * NonSerializeNulls
     */
    fun toJson(`object`: Any): String? {
        return try {
            gson.toJson(`object`)
        } catch (e: JsonIOException) {
            null
        }
    }

    /**
     * NonSerializeNulls
     */
    @Throws(JsonIOException::class)
    fun toJsonNonSafe(`object`: Any): String? {
        return gson.toJson(`object`)
    }

    /**
     * SerializeNulls
     */
    fun toJsonSerializeNulls(`object`: Any): String? {
        return try {
            gsonSerializeNulls.toJson(`object`)
        } catch (e: JsonIOException) {
            null
        }
    }

    /**
     * Each item gets a NumberIndentSpan numbered from 1; the newline is appended after setSpan, so
     * it lies outside that item's span, and the last item gets none. Example: ["a","b"] yields a,
     * newline, b with spans 1 and 2.
     */
    fun toOrderListString(array: Array<String>): SpannableStringBuilder {
        var orderedCount = 0
        return SpannableStringBuilder().apply {
            array.forEach { tagText ->
                orderedCount += 1
                val tagTextSpan = SpannableStringBuilder().apply {
                    append(tagText)
                    setSpan(NumberIndentSpan(orderedCount), 0, length, 0)
                    if (orderedCount != array.size) append("\n")
                }
                append(tagTextSpan)
            }
        }
    }
    
    /**
    Json Utils
     */

    fun <T> fromJson(json: String?, typeOfT: Type): T? {
        // Takes a reflective Type so generic targets such as lists can be parsed; syntax errors
        // give null.
        return try {
            gson.fromJson(json, typeOfT)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
