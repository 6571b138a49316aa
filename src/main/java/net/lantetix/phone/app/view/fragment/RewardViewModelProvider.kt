@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/*
 * Class for lazy delegation support
 * Function for delegated 'viewModel' property
 */
class RewardViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> RewardViewModel {

    /**
     * Called lazily, so the store owner, extras and parameters are only fetched here and need not
     * exist when the delegate is created.
     * The store is chosen by the supplied owner rather than fixed to this fragment. Extras fall
     * back to the fragment's defaults when none are given, and lookup uses the fragment's Koin
     * scope.
     */
    override fun invoke(): RewardViewModel {
        // Supplied extras take precedence over the fragment's default creation extras, and the
        // Koin scope is always the fragment's own.
        return resolveViewModel(
            RewardViewModel::class,
            storeOwnerProvider().viewModelStore,
            extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProvider
        )
    }
}
