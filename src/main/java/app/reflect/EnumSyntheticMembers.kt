/*
 * Builds synthetic members for the scope's containing enum class, selected by kind: 0 gives the
 * valueOf and values methods, and any other kind gives the entries property or nothing.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory
import kotlin.reflect.jvm.internal.impl.resolve.scopes.StaticScopeForKotlinEnum

/**
 * Synthetic members for enum classes.
 */
class EnumSyntheticMembers(
    val scope: StaticScopeForKotlinEnum,
    val kind: Int
) : () -> List<*> {
    override fun invoke(): List<*> {
        return when (kind) {
            0 -> listOf(DescriptorFactory.createEnumValueOfMethod(scope.containingClass),
                DescriptorFactory.createEnumValuesMethod(scope.containingClass))
            else -> if (scope.enumEntriesCanBeUsed) {
                // listOfNotNull yields an empty list if the factory returns null, so even when
                // entries can be used the result may hold no members.
                listOfNotNull(DescriptorFactory.createEnumEntriesProperty(scope.containingClass))
            } else {
                emptyList<CallableDescriptor>()
            }
        }
    }
}
