/*
 * Returns the given descriptor unchanged, usable wherever a function from CallableDescriptor to
 * itself is required.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

/**
 * Identity function for [CallableDescriptor].
 */
object CallableIdentity: (CallableDescriptor) -> CallableDescriptor {
    override fun invoke(descriptor: CallableDescriptor): CallableDescriptor {
        return descriptor
    }
}
