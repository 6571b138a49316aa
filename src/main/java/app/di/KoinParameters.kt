package app.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder

/**
 * The log tag a caller hands a definition as its first parameter. Callers pass their tag, or
 * themselves (`parametersOf(this)`, a view-model scope, a lifecycle), which stands for the simple
 * name of its class; a caller that passes nothing gets an empty tag.
 */
fun ParametersHolder.logTag(): String =
    when (val first = values.firstOrNull()) {
        is String -> first
        null -> ""
        else -> first.javaClass.simpleName
    }

/**
 * The arguments a caller hands a view model: the Bundle it passes, or the arguments of the fragment
 * it passes (`parametersOf(this)`); an empty Bundle when it passes neither.
 */
fun ParametersHolder.arguments(): Bundle =
    values.firstNotNullOfOrNull {
        when (it) {
            is Bundle -> it
            is Fragment -> it.arguments
            else -> null
        }
    } ?: Bundle()
