/*
 * Adds a lazy delegate that resolves `MetadataViewModel` through Koin. Unlike the connectivity
 * lookup, the default owner here is the fragment itself. Each fragment therefore keeps its own
 * instance in its own ViewModelStore.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun Fragment.metadataViewModel(
    qualifier: Qualifier? = null,
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline extrasProducer: (() -> CreationExtras?)? = null,
    noinline parameters: ParametersDefinition? = null
) = lazy {
    // On first access this reads the owner's store and the Koin scope. It uses the supplied
    // extras, falling back to the fragment's defaults when there is no producer or it returns
    // null.
    resolveViewModel(
        MetadataViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: this@metadataViewModel.defaultViewModelCreationExtras,
        qualifier,
        getKoinScope(),
        parameters
    )
}
