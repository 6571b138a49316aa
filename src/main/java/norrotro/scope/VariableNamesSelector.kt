/*
 * Returns a member scope's variable names, for places that need a function from scopes to names.
 */
package norrotro.scope

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

object VariableNamesSelector : (MemberScope) -> Collection<Name> {

	override fun invoke(scope: MemberScope): Collection<Name> = scope.getVariableNames()

}
