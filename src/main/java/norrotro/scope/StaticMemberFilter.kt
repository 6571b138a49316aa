/*
 * A predicate that keeps only static Java members.
 */
package norrotro.scope

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember

object StaticMemberFilter : (JavaMember) -> Boolean {

	override fun invoke(member: JavaMember): Boolean = member.isStatic

}
