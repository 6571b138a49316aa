/*
 * Escapes a class name by delegating to the signature-building escapeClassName helper, exposed as
 * a reusable function object.
 */
package app.reflect.lookup

import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents

internal object ClassNameEscaper : (String) -> String {
    override fun invoke(name: String): String {
        return SignatureBuildingComponents.escapeClassName(name)
    }
}
