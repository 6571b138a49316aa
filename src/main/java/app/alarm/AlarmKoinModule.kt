/*
 * Acts as a callback tied to an Android context, with the variant fixed at construction. Variant 0
 * takes a reminder list and sets one notification alarm per reminder, using its start time and id.
 * Every other variant takes a Koin module and registers the context as a singleton. The payload
 * type must match the variant, because each branch casts it unchecked.
 */
package app.alarm

import android.app.Application
import android.content.Context
import definitions.ContextDefinition
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.helper.AlarmManagerHelper
import org.koin.core.module.Module
import org.koin.dsl.binds

class AlarmKoinModule(
    private val context: Context,
    private val variant: Int
) : (Any?) -> Unit {

    // Variant 0 schedules alarms for a reminder list; other variants declare the context singletons.
    override fun invoke(payload: Any?) {
        when (variant) {
            0 -> {
                val alarms = payload as List<LiveReminderBean>
                // Below Android S no permission check runs, so alarms are always set. From S on,
                // nothing is set unless exact alarms are allowed.
                if (!EtEnvironment.isAtLeastVersionS || AlarmManagerHelper.canScheduleExactAlarms(context)) {
                    for (liveReminderBean in alarms) {
                        AlarmManagerHelper.setAlarmForSendingNotification(
                            context,
                            liveReminderBean.startTime,
                            liveReminderBean.id
                        )
                    }
                }
            }
            else -> declareDefinitions(payload as Module)
        }
    }

    private fun declareDefinitions(module: Module) {
        when (variant) {
            // Variant 1 registers an Application singleton that can also be resolved as Context.
            // Every other non-zero variant registers a plain Context singleton.
            1 -> module.single<Application>(definition = ContextDefinition(context, 0)) binds
                arrayOf(Context::class, Application::class)
            else -> module.single<Context>(definition = ContextDefinition(context, 1))
        }
    }
}
