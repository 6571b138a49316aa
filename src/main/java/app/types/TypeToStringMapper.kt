/*
 * Adapts KotlinType to a plain function that renders a type with toString.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

object TypeToStringMapper : Function1<KotlinType, String> {
    override fun invoke(p1: KotlinType): String {
        return p1.toString()
    }
}
