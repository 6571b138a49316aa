/*
 * Looks up the default value stored for an annotation parameter's member signature in a constants
 * container.
 */
package app.reflect.lookup

import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature

internal object AnnotationDefaultValueLookup :
        (AnnotationsContainerWithConstants, MemberSignature) -> Any? {
    override fun invoke(
        constants: AnnotationsContainerWithConstants,
        signature: MemberSignature
    ): Any? {
        // Returns null when the signature has no entry.
        return constants.annotationParametersDefaultValues[signature]
    }
}
