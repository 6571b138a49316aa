/*
 * Shared builder step that turns off task-state checking on member login arguments.
 */
package net.lantetix.phone.app.view.fragment.member

internal object MemberLoginArgsBuilderAction : Function1<MemberLoginFragmentArgs.Builder, Unit> {
    override fun invoke(builder: MemberLoginFragmentArgs.Builder) {
        builder.setCheckTaskState(false)
    }
}
