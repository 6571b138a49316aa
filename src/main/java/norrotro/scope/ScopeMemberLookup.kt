/*
 * Looks up members of a lazy Java scope by name, with kind choosing which set is computed. Kinds 0
 * and 1 use the main scope's f or e when a main scope exists; otherwise they resolve from the
 * declared member index. Kind 2 widens the scope's e result with non-declared functions, and any
 * other kind gathers declared and non-declared properties. Both of those last paths pass their
 * results through signature enhancement, except that properties of annotation classes skip it.
 */
package norrotro.scope

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.DeclaredMemberIndex
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.utils.addIfNotNull

// kind: 0 declared field, 1 declared functions, 2 all functions, otherwise all properties
class ScopeMemberLookup(val scope: LazyJavaScope, val kind: Int) : (Name) -> Any? {

	override fun invoke(name: Name): Any? {
		return when (kind) {
			0 -> {
				val mainScope = scope.mainScope
				if (mainScope != null) {
					mainScope.f.invoke(name)
				} else {
					val index = scope.declaredMemberIndex() as DeclaredMemberIndex
					val field = index.findFieldByName(name)
					// Enum entries are not resolved here, so they yield null just as a missing
					// field does.
					if (field != null && !(field.isEnumEntry)) scope.resolveProperty(field) else null
				}
			}
			1, 2 -> loadFunctions(name)
			else -> {
				val result = mutableListOf<PropertyDescriptor>()
				// The declared property from f goes first when it is non-null, and non-declared
				// properties are appended after it.
				result.addIfNotNull(scope.f.invoke(name))
				scope.computeNonDeclaredProperties(name, result)
				if (DescriptorUtils.isAnnotationClass(scope.ownerDescriptor)) {
					result.toList()
				} else {
					scope.c.components.signatureEnhancement.enhanceSignatures(scope.c, result).toList()
				}
			}
		}
	}

	private fun loadFunctions(name: Name): Collection<Any?> {
		return when (kind) {
			1 -> {
				val mainScope = scope.mainScope
				if (mainScope != null) {
					mainScope.e(name) as Collection<Any?>
				} else {
					val index = scope.declaredMemberIndex() as DeclaredMemberIndex
					val methods = index.findMethodsByName(name)
					val result = mutableListOf<SimpleFunctionDescriptor>()
					for (method in methods) {
						val functionDescriptor = scope.resolveMethodToFunctionDescriptor(method)
						// Only functions that are visible as functions are recorded in the
						// resolver cache and kept. Implicitly declared ones are added afterwards.
						if (scope.isVisibleAsFunction(functionDescriptor)) {
							scope.c.components.javaResolverCache.recordMethod(method, functionDescriptor)
							result.add(functionDescriptor)
						}
					}
					scope.computeImplicitlyDeclaredFunctions(result, name)
					result as Collection<Any?>
				}
			}
			else -> {
				// An insertion-ordered set collapses duplicates from e while keeping their order,
				// before pruning to the most specific methods and adding non-declared functions.
				val it = LinkedHashSet<SimpleFunctionDescriptor>(scope.e(name))
				scope.retainMostSpecificMethods(it)
				scope.computeNonDeclaredFunctions(it, name)
				scope.c.components.signatureEnhancement.enhanceSignatures(scope.c, it).toList()
			}
		}
	}

}
