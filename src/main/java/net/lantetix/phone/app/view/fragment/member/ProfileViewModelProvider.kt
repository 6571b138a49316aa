/*
 * Resolves ProfileViewModel through Koin each time it is invoked and stores it in the
 * ViewModelStore of the owner that ownerProvider returns. Repeated calls against the same store
 * get the existing instance, with the fragment's Koin scope supplying dependencies.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is obtained only when the provider is invoked, so it must be ready by then.
        val viewModelStore = ownerProvider().viewModelStore
        // Caller-supplied extras take priority; otherwise the fragment's default creation extras,
        // which carry its arguments, are used.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        // No explicit key is passed, so the store entry is keyed from the class and qualifier.
        return resolveViewModel(ProfileViewModel::class, viewModelStore, null, extras, qualifier, fragment.getKoinScope(), parametersProvider)
    }
}
