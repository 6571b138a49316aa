/*
 * Hands back the same SimpleFunctionDescriptor it receives, for code that expects a descriptor
 * mapping but needs one that changes nothing.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Identity function for [SimpleFunctionDescriptor].
 */
object SimpleFunctionIdentity: (SimpleFunctionDescriptor) -> SimpleFunctionDescriptor {
    override fun invoke(descriptor: SimpleFunctionDescriptor): SimpleFunctionDescriptor {
        return descriptor
    }
}
