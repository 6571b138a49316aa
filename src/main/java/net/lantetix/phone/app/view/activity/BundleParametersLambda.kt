/*
 * Builds Koin parameters from one Bundle, shaped by the variant fixed at construction; each invoke
 * makes a new holder.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.os.Parcelable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class BundleParametersLambda(private val variant: Int, val bundle: Bundle) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder = when (variant) {
        0 -> {
            parametersOf(bundle)
        }
        1 -> {
            parametersOf(bundle)
        }
        2 -> {
            parametersOf(bundle)
        }
        3 -> {
            parametersOf(bundle)
        }
        4 -> {
            parametersOf(bundle)
        }
        5 -> {
            parametersOf(bundle)
        }
        6 -> {
            parametersOf(bundle)
        }
        else -> {
            // Variants outside 0 to 6 pass a fixed string, then the bundle's parcelable list. An
            // absent list becomes empty, so that parameter is never null.
            parametersOf(
                "HoroscopeChannelViewModel",
                bundle.getParcelableArrayList<Parcelable>("net.lantetix.ETstar.DailyHoroscopeListBean")
                    ?: emptyList<Parcelable>()
            )
        }
    }
}
