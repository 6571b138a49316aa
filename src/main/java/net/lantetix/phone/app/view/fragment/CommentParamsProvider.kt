/*
 * Each call builds fresh Koin parameters for the comment fragment: first the current time in
 * milliseconds, then a comment target built from the fragment's entry arguments, in that order.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.module.DateTimeManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class CommentParamsProvider(
    private val fragment: EtCommentFragment
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(
            DateTimeManager.getCurrentTimeInMillis(),
            CommentTargetBean(
                fragment.entryArgs.targetId,
                fragment.entryArgs.targetType
            )
        )
    }
}
