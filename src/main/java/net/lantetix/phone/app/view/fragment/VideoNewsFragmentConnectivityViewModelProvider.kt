/*
 * Builds a deferred Koin lookup for `ConnectivityViewModel`. By default its ViewModelStore owner
 * is the fragment's host activity, not the fragment. So every caller using that activity's store
 * gets one shared instance, and it outlives the individual fragment.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import net.lantetix.phone.app.view.viewmodel.impl.ConnectivityViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Nothing resolves until the returned lambda runs; the owner, extras and Koin scope are all read
 * then, so with the default owner a detached fragment throws. A null `extrasProducer`, or one
 * returning null, falls back to the fragment's default creation extras, and no explicit key is
 * passed.
 */
fun provideParentFragmentConnectivityViewModelParameter(
    fragment: Fragment,
    qualifier: Qualifier? = null,
    ownerProducer: () -> ViewModelStoreOwner = provideParentFragmentActivityParameter(fragment),
    extrasProducer: (() -> CreationExtras?)? = null,
    parameters: ParametersDefinition? = null
): () -> ConnectivityViewModel = {
    resolveViewModel(
        ConnectivityViewModel::class,
        ownerProducer().viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
