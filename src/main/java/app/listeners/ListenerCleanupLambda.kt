/*
 * Packs several callbacks into one no-argument function, choosing the behaviour by kind and
 * casting target and arg to whatever that kind expects. invoke sends kinds 1 to 4 to
 * buildParameters and returns the holder, sends kind 5 to a nullable Koin parameter lookup, and
 * sends every other kind to cleanup, returning Unit. If a kind is paired with a target or arg of
 * the wrong type, the call fails with ClassCastException.
 */
package app.listeners

import android.database.DataSetObserver
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Adapter
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.module.KeyboardGlobalLayoutListener
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherLargeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherSmallHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherSmallViewHolder
import org.koin.androidx.viewmodel.parameter.AndroidParametersHolder
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class ListenerCleanupLambda(
    /**
     * 表示何種作業的編號。
     *
     * 0 - 移除 KeyboardGlobalLayoutListener
     * 1 ~ 4 - 建立天氣 ViewHolder 所需的 ParametersHolder
     * 5 - AndroidParametersHolder.getOrNull()
     * 6 - ScopedInstanceFactory 尚未建立時建立實例
     * 7 - SingleInstanceFactory 尚未建立時建立實例
     * 8 - 將 ParametersHolder 加入 Scope 的參數堆疊
     * 9 ~ 16, 其他 - 移除 flowbinding 註冊的 listener
     */
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Kind 1 expects arg to be a list and passes only its first element, while kinds 2 to 4 pass
     * arg itself as a DailyWeatherBean; any kind outside 1 to 3 reaches the else branch and needs
     * a WeatherSmallViewHolder target.
     */
    fun buildParameters(): ParametersHolder {
        when (kind) {
            1 -> {
                val holder = target as WeatherLargeHolder
                return parametersOf(holder.context, (arg as List<*>).get(0), holder.dayPeriodModel)
            }
            2 -> {
                val holder = target as WeatherLargeHolder
                return parametersOf(holder.context, arg as DailyWeatherBean, holder.dayPeriodModel)
            }
            3 -> {
                val holder = target as WeatherSmallHolder
                return parametersOf(holder.context, arg as DailyWeatherBean, holder.dayPeriodModel)
            }
            else -> {
                val holder = target as WeatherSmallViewHolder
                return parametersOf(holder.context, arg as DailyWeatherBean, holder.dayPeriodModel)
            }
        }
    }

    fun cleanup() {
        when (kind) {
            // KeyboardLayoutProducer passes kind 0 from awaitClose, with the observed view as
            // target and its listener as arg.
            0 -> (target as View).getViewTreeObserver().removeOnGlobalLayoutListener(arg as KeyboardGlobalLayoutListener)
            6 -> {
                val factory = target as ScopedInstanceFactory<Any?>
                val context = arg as InstanceContext
                // The instance is created only when the factory reports none for this context, so
                // a second call keeps the first instance; scoped factories store it under the
                // scope id, one instance per scope.
                if (!factory.isCreated(context)) {
                    factory.values.put(context.scope.id, factory.create(context))
                }
            }
            7 -> {
                val factory = target as SingleInstanceFactory<Any?>
                val context = arg as InstanceContext
                if (!factory.isCreated(context)) {
                    factory.value = factory.create(context)
                }
            }
            else -> {
                when (kind) {
                    // addFirst puts the holder at the head of the scope's parameter stack, ahead
                    // of any holders pushed earlier.
                    8 -> (target as Scope)._parameterStack.addFirst(arg as ParametersHolder)
                    9 -> (target as View).removeOnAttachStateChangeListener(arg as View.OnAttachStateChangeListener)
                    10 -> (target as View).getViewTreeObserver().removeOnDrawListener(arg as ViewTreeObserver.OnDrawListener)
                    11 -> (target as View).getViewTreeObserver().removeOnGlobalLayoutListener(arg as ViewTreeObserver.OnGlobalLayoutListener)
                    12 -> (target as View).getViewTreeObserver().removeOnPreDrawListener(arg as ViewTreeObserver.OnPreDrawListener)
                    13 -> (target as Adapter).unregisterDataSetObserver(arg as DataSetObserver)
                    // Kinds 14, 15 and 16, any unlisted kind above 8, and negative kinds all
                    // remove a TextWatcher from a TextView.
                    14 -> (target as TextView).removeTextChangedListener(arg as TextWatcher)
                    15 -> (target as TextView).removeTextChangedListener(arg as TextWatcher)
                    16 -> (target as TextView).removeTextChangedListener(arg as TextWatcher)
                    else -> (target as TextView).removeTextChangedListener(arg as TextWatcher)
                }
            }
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            1, 2, 3, 4 -> buildParameters()
            5 -> (target as AndroidParametersHolder).getOrNull<Any?>(arg as KClass<*>)
            else -> {
                cleanup()
                Unit
            }
        }
    }
}
