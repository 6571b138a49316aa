/*
 * Creates a nullable lazy value from the scope's storage manager that evaluates the field's
 * constant initializer through ConstantInitializerLazy. Because the same holder is shared, a
 * descriptor stored after creation is still seen.
 */
package norrotro.scope

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField

class LazyConstantFactory(
        val scope: LazyJavaScope,
        val field: JavaField,
        val holder: Ref.ObjectRef<PropertyDescriptor>
) : () -> Any? {

	override fun invoke(): Any? {
		return scope.c.storageManager.createNullableLazyValue(ConstantInitializerLazy(scope, field, holder))
	}

}
