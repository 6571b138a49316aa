/*
 * Reads the constant stored for a property's member signature from a constants container, and
 * returns null when no entry exists.
 */
package app.reflect.lookup

import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature

internal object PropertyConstantLookup : (AnnotationsContainerWithConstants, MemberSignature) -> Any? {
    override fun invoke(constants: AnnotationsContainerWithConstants, signature: MemberSignature): Any? {
        return constants.propertyConstants[signature]
    }
}
