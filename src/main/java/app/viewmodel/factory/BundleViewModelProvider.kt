/*
 * Performs the same Koin lookup as ActivityViewModelProvider, but it uses a caller-supplied Scope
 * rather than one taken from an activity, and its result is typed as Any?. invoke turns the
 * optional Bundle into CreationExtras tied to owner. It then passes them, with the stored class,
 * store, key, qualifier and parameters, to resolveViewModel.
 */
package app.viewmodel.factory

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
class BundleViewModelProvider(
    val extrasProvider: (() -> Bundle?)?,
    val owner: ViewModelStoreOwner,
    val viewModelClass: KClass<out ViewModel>,
    val viewModelStore: ViewModelStore,
    val key: String?,
    val qualifier: Qualifier?,
    val scope: Scope,
    val parameters: (() -> ParametersHolder)?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // A missing provider or a null bundle falls back to CreationExtras.Empty.
        val extras = extrasProvider?.invoke()?.toExtras(owner) ?: CreationExtras.Empty
        return resolveViewModel(
            viewModelClass,
            viewModelStore,
            key,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
