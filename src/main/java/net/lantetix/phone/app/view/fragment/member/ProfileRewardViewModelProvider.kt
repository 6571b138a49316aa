/*
 * Resolves a RewardViewModel through Koin in the store of whichever owner storeOwner returns, so
 * callers choosing the same owner share one instance. The file-level opt-in permits calling Koin
 * APIs marked internal.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Custom ViewModelProvider for get or create a new RewardViewModel instance from Profile.
 */
class ProfileRewardViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) {
    /**
     * Each call re-reads storeOwner and the optional producers. A missing extrasProducer falls
     * back to the fragment's default creation extras, and the key argument is null.
     */
    operator fun invoke(): ViewModel {
        return resolveViewModel(
            RewardViewModel::class,
            storeOwner().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
