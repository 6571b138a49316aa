/*
 * Wraps the given NotificationManagerCompat in a Koin ParametersHolder on each call, so a Koin
 * lookup can receive the manager as an injection parameter.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.core.app.NotificationManagerCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

private class NotificationParametersProvider(
    private val notificationManager: NotificationManagerCompat
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(notificationManager)
    }
}
