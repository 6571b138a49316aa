/*
 * Wraps a two-argument Kotlin function as an RxJava BiFunction, so it can be used wherever RxJava
 * expects one.
 */
package app.repository.callbacks

import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel

/**
 * Combines two values with [function]; [kind] selects how the result is produced.
 */
class BiFunctionAdapter(
    private val kind: Int,
    private val function: Function2<Any, Any, Any>
) : BiFunction<Any, Any, Any> {

    /**
     * Kinds 0 and 1 cast the function's result to TarotData or TabMenuBean, throwing
     * ClassCastException if it is another type; any other kind hands the function and both values
     * to ProfileViewModel.combineToPair.
     */
    override fun apply(t: Any, u: Any): Any = when (kind) {
        0 -> function(t, u) as TarotRepository.TarotData
        1 -> function(t, u) as TabMenuBean
        else -> ProfileViewModel.combineToPair(this.function, t, u)
    }
}
