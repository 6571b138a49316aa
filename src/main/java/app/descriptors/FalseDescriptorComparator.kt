/*
 * Accepts two declaration descriptors and returns false for every pair, even a descriptor compared
 * with itself.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

object FalseDescriptorComparator : (DeclarationDescriptor, DeclarationDescriptor) -> Boolean {
    override fun invoke(
        a: DeclarationDescriptor,
        b: DeclarationDescriptor
    ): Boolean {
        return false
    }
}
