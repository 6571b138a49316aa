/*
 * On every invocation, resolves IEtDmpClient from the component's Koin scope, forwarding the
 * optional qualifier and parameters factory, so the lookup waits until the client is first needed;
 * a missing definition makes Koin throw.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtDmpClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileDmpClientInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtDmpClient {

    override fun invoke(): IEtDmpClient {
        return callbacks.getKoinScope().get(IEtDmpClient::class, qualifier, parameters)
    }
}
