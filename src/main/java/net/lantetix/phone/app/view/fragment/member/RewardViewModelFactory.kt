/*
 * Resolves RewardViewModel through Koin in the ViewModelStore of whichever owner storeOwner
 * returns at invoke time, so its lifetime follows that owner.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RewardViewModelFactory(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val storeOwner: () -> ViewModelStoreOwner,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: ParametersDefinition?
) : Function0<RewardViewModel> {
    override fun invoke(): RewardViewModel {
        // Called at invoke time, so the owner need only exist once the view model is first
        // requested.
        val store = storeOwner().viewModelStore
        // Uses the fragment's default creation extras when no extrasProducer is given.
        val creationExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // Dependencies come from the fragment's Koin scope even when the store belongs to another
        // owner.
        return resolveViewModel(
            RewardViewModel::class,
            store,
            null,
            creationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
