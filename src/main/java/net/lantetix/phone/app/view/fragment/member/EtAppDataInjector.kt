/*
 * Resolves IEtAppData from the Koin scope of the given ComponentCallbacks owner each time it is
 * invoked, forwarding the optional qualifier and parameters; whether repeated calls yield one
 * shared instance depends on the Koin definition.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EtAppDataInjector(
        private val owner: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<IEtAppData> {
    override fun invoke(): IEtAppData =
        owner.getKoinScope().get(IEtAppData::class, qualifier, parameters)
}
