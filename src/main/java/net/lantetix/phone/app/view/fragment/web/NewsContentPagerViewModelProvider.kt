/*
 * Resolves a NewsContentPagerViewModel through Koin for a property delegate. Each invoke asks
 * storeOwnerProvider for the ViewModelStoreOwner and stores the view model in that owner's store.
 * Every caller that passes the same owner therefore gets back the same instance. Creation extras,
 * qualifier and parameters are passed through to resolveViewModel.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.web

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Function for delegated 'activityViewModel' property
 */
internal class NewsContentPagerViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> NewsContentPagerViewModel {

    override fun invoke(): NewsContentPagerViewModel {
        return resolveViewModel(
            NewsContentPagerViewModel::class,
            storeOwnerProvider.invoke().viewModelStore,
            extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProvider
        )
    }
}
