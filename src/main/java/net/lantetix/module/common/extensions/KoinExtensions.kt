package net.lantetix.module.common.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder

/**
 * Extension function for retrieving a parent's view model from inside the child fragment.
 *
 * @param P The type of the parent's ViewModel
 * @param parameters Optional function which defined an instance of ParametersHolder
 * @return A Lazy of a ViewModel that has the same owner as the parent
 */
@OptIn(KoinInternalApi::class)
inline fun <reified P : ViewModel> Fragment.parentViewModel(
    noinline parameters: (() -> ParametersHolder)? = null,
) = lazy {
    // This is resolved on first access. It is null if the fragment has no parent fragment at that
    // point.
    parentFragment?.run {
        // The parent's store and Koin scope are used, so the child gets the same ViewModel
        // instance as its parent.
        resolveViewModel(
            P::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = parameters,
        )
    }
}
