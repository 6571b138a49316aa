/*
 * Returns the class descriptor behind a Kotlin type's constructor. It returns null when that
 * declaration is some other classifier, such as a type parameter.
 */
package norrotro.scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object ClassDescriptorExtractor : (KotlinType) -> ClassDescriptor? {

	override fun invoke(kotlinType: KotlinType): ClassDescriptor? {
		return kotlinType.constructor.declarationDescriptor as? ClassDescriptor
	}

}
