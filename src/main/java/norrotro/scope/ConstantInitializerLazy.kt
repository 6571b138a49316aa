/*
 * Asks the scope's initializer evaluator for the constant value of a Java field, using the
 * property descriptor kept in the shared holder. The holder is read only when invoke runs, so it
 * must be filled by then. LazyConstantFactory wraps this in a nullable lazy value.
 */
package norrotro.scope

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField

class ConstantInitializerLazy(
        val scope: LazyJavaScope,
        val field: JavaField,
        val holder: Ref.ObjectRef<PropertyDescriptor>
) : () -> Any? {

	override fun invoke(): Any? {
		return scope.c.components.javaPropertyInitializerEvaluator.getInitializerConstant(field, holder.element)
	}

}
