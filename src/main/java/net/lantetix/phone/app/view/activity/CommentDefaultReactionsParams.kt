/*
 * Hands Koin one parameter, the activity's entry-args default reactions, read anew at each invoke
 * rather than at construction.
 */
package net.lantetix.phone.app.view.activity

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class CommentDefaultReactionsParams(private val activity: CommentActivity) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder =
        parametersOf(activity.entryArgs.defaultReactions)
}
