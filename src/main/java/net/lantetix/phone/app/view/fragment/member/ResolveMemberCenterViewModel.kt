@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [MemberCenterViewModel] through Koin for [fragment].
 *
 * @param qualifier Koin qualifier
 * @param storeOwner provides the ViewModelStoreOwner whose store holds the [ViewModel]
 * @param extras optional creation extras; the fragment's default extras are used when absent
 * @param parameters definition parameters passed to the [ViewModel] instance
 */
class ResolveMemberCenterViewModel(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val storeOwner: () -> ViewModelStoreOwner,
        private val extras: (() -> CreationExtras?)?,
        private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    /**
     * The store owner and extras are read on each call, not when this object is built, so they
     * reflect the fragment's state at resolution time.
     */
    override fun invoke(): ViewModel {
        val viewModelStore = storeOwner().viewModelStore
        // Falls back to the fragment's default extras both when no extras provider is given and
        // when it returns null.
        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
                MemberCenterViewModel::class, viewModelStore, null, creationExtras, qualifier, scope, parameters)
    }
}
