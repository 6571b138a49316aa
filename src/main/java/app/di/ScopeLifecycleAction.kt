package app.di

import net.lantetix.phone.helper.EtCacheHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Lifecycle Action for Koin.
 *
 * @param scope Koin's Scope to provide context.
 * @param kind Action kind, default is to return a [ParametersHolder] instance.
 */
@OptIn(KoinInternalApi::class)
class ScopeLifecycleAction(@JvmField val scope: Scope, @JvmField val kind: Int) : () -> Any? {
    /**
     * Kind 1 closes the scope and returns Unit. Every other kind returns parameters, which may be
     * null.
     */
    override fun invoke(): Any? =
            when (kind) {
                0 -> this.resolveParameters()
                1 -> scope.close()
                2 -> this.resolveParameters()
                else -> this.resolveParameters()
            }

    fun resolveParameters(): ParametersHolder? =
            when (kind) {
                // Builds the parameters from the launch screen cache directory of the scope's
                // Android context.
                0 -> parametersOf(EtCacheHelper.getLaunchScreenCacheDirPath(scope.androidContext()))
                // Takes the front holder off the scope's parameter stack, so each pushed holder is
                // used once. Returns null when the stack is empty.
                2 -> scope._parameterStackLocal.get()?.removeFirstOrNull()
                else -> scope._parameterStackLocal.get()?.removeFirstOrNull()
            }
}
