/*
 * Builds Koin parameters for an EtCommentFragment in a fixed order: the current time in
 * milliseconds, a CommentTargetBean from the entry args' target id and type, then the default
 * reactions.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.module.DateTimeManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class CommentParamsProvider2(val fragment: EtCommentFragment) : () -> ParametersHolder {
    /**
     * The timestamp and entry args are read on each invocation, not when the provider is
     * constructed.
     */
    override fun invoke(): ParametersHolder =
        parametersOf(
            DateTimeManager.getCurrentTimeInMillis(),
            CommentTargetBean(fragment.entryArgs.targetId, fragment.entryArgs.targetType),
            fragment.entryArgs.defaultReactions
        )
}
