/*
 * Variant 0 hides the progress indicator and returns Unit; others return Koin parameters holding
 * the activity's tag.
 */
package net.lantetix.phone.app.view.activity

import org.koin.core.parameter.parametersOf

internal class SeeAllLambda(private val activity: SeeAllActivity, private val variant: Int) :
    () -> Any {
    override fun invoke(): Any = when (variant) {
        0 -> {
            activity.setProgressVisible(false)
            Unit
        }
        else -> {
            parametersOf(activity.tag)
        }
    }
}
