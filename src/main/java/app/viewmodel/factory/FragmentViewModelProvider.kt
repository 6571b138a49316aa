/*
 * Resolves a ViewModel through Koin for a fragment, and the store owner is obtained only when
 * invoke runs. The owner returned by ownerProvider supplies both the ViewModelStore and the owner
 * for the extras. The Koin scope comes from the fragment itself.
 */
package app.viewmodel.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class FragmentViewModelProvider(
    val fragment: Fragment,
    val viewModelClass: KClass<out ViewModel>,
    val qualifier: Qualifier?,
    val ownerProvider: () -> ViewModelStoreOwner,
    val extrasProvider: (() -> Bundle?)?,
    val key: String?,
    val parameters: (() -> ParametersHolder)?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // The owner is fetched again on each invoke, so whatever ownerProvider returns at that
        // moment decides which store holds the view model.
        val owner = ownerProvider()
        val store = owner.viewModelStore
        // A missing provider or a null bundle falls back to CreationExtras.Empty.
        val extras = extrasProvider?.invoke()?.toExtras(owner) ?: CreationExtras.Empty
        return resolveViewModel(
            viewModelClass,
            store,
            key,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
