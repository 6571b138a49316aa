/*
 * Resolves an IEtDmpClient only when invoked, from the Koin scope of the given component
 * callbacks, with an optional qualifier and parameters. The file-level opt-in permits the internal
 * Koin API used here.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtDmpClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ChannelPagerDmpClientProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        // The scope is looked up again on each invoke, and the result is typed Any, so callers
        // must cast it.
        return callbacks.getKoinScope().get(IEtDmpClient::class, qualifier, parametersProvider)
    }
}
