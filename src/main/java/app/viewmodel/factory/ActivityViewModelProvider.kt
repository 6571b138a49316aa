/*
 * Resolves a ViewModel through Koin for an activity each time it is invoked. invoke builds
 * creation extras from the optional bundle provider tied to owner. It then passes them, together
 * with the stored class, store, key, qualifier and parameters, to resolveViewModel using the
 * activity's Koin scope.
 */
package app.viewmodel.factory

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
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
class ActivityViewModelProvider(
    val extrasProvider: (() -> Bundle?)?,
    val owner: ViewModelStoreOwner,
    val activity: ComponentActivity,
    val viewModelClass: KClass<out ViewModel>,
    val viewModelStore: ViewModelStore,
    val key: String?,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // When there is no provider, or the provider returns null, CreationExtras.Empty is used,
        // so the view model receives no bundle-based extras.
        val extras = extrasProvider?.invoke()?.toExtras(owner) ?: CreationExtras.Empty
        return resolveViewModel(
            viewModelClass,
            viewModelStore,
            key,
            extras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
