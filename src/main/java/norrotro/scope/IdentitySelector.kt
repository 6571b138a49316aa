/*
 * An identity function on function descriptors that returns its argument unchanged.
 */
package norrotro.scope

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

object IdentitySelector : (SimpleFunctionDescriptor) -> SimpleFunctionDescriptor {

	override fun invoke(descriptor: SimpleFunctionDescriptor): SimpleFunctionDescriptor = descriptor

}
