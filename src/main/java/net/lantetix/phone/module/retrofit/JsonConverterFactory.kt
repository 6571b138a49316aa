package net.lantetix.phone.module.retrofit

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads bodies declared as an untyped [JsonElement]. An empty body becomes [JsonNull] instead
 * of an error. Every other type is left to the next factory (Gson).
 */
class JsonConverterFactory private constructor() : Converter.Factory() {

    companion object {
        fun create(): JsonConverterFactory = JsonConverterFactory()
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != JsonElement::class.java) {
            return null
        }
        return Converter<ResponseBody, JsonElement> { body ->
            body.use {
                val text = it.string()
                if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text)
            }
        }
    }
}
