/*
 * Resolves MainPageViewModel through Koin's resolveViewModel. The model is kept in the view model
 * store of whatever owner storeOwnerProvider returns, and its dependencies come from the
 * fragment's Koin scope.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ChannelPagerMainPageViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> Any,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return resolveViewModel(
            MainPageViewModel::class,
            viewModelStore = (storeOwnerProvider() as ViewModelStoreOwner).viewModelStore,
            key = null,
            extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parametersProvider,
        )
    }
}
