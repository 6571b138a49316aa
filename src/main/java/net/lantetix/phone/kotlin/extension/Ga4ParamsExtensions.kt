/*
 * Turns nullable analytics parameter values into non-blank strings and builds key-value pairs for
 * them. A null or blank value becomes a caller default, the literal "null" or "無", and the
 * callback helpers also report each missing value through a non-fatal log named after its key.
 */
package net.lantetix.phone.kotlin.extension

import net.lantetix.module.utils.utils.EtNonFatalLog

fun String?.ifParamIsValid(key: String, defaultStr: String? = null, block: (String) -> Unit) {
    val result = when {
        this == null || this.isBlank() -> {
            // A given default is used silently; only without one is the log written and "null"
            // used. Example: null.ifParamIsValid("id") logs "id is invalid" and calls
            // block("null").
            val defaultResult = defaultStr ?: run {
                EtNonFatalLog.log084_Ga4HelperArgsIsNull("$key is invalid")
                "null"
            }
            defaultResult
        }
        else -> {
            this
        }
    }
    return block(result)
}

fun ifParamsAreValid(vararg values: Pair<String, String?>, block: (List<String>) -> Unit) {
    // Each pair yields one string in the same order, so block gets a list as long as values.
    // Example: ("id" to "5", "title" to " ") gives ["5", "null"] and logs "title is invalid".
    return block(values.map { (key, value) ->
        if (value == null || value.isBlank()) {
            EtNonFatalLog.log084_Ga4HelperArgsIsNull("$key is invalid")
            "null"
        } else {
            value
        }
    })
}

/**
 * Unlike the callback helpers, these two write no log.
 */
fun String?.validGa4ParamOrNone(): String {
    return if (this == null || this.isBlank()) {
        "無"
    } else {
        this
    }
}

fun String?.validGa4ParamOrNull(): String {
    return if (this == null || this.isBlank()) {
        "null"
    } else {
        this
    }
}

fun Boolean.toOnOff(): String {
    return if (this) "on" else "off"
}


/**
 * These helpers pair the receiver with a fixed key, giving pairs of the shape ifParamsAreValid
 * accepts.
 */
fun String.toParamsActionIdOf(): Pair<String, String> = "action_id" to this


fun String.toParamsIdOf(): Pair<String, String> = "id" to this

fun String.toParamsTitleOf(): Pair<String, String> = "title" to this

fun String.toParamsQuantityOf(): Pair<String, String> = "quantity" to this

fun String.toParamsKeywordOf(): Pair<String, String> = "keyword" to this

fun String.toParamsListOf(): Pair<String, String> = "list" to this

fun String.toParamsPathOf(): Pair<String, String> = "path" to this

fun String.toParamsNameOf(): Pair<String, String> = "name" to this
