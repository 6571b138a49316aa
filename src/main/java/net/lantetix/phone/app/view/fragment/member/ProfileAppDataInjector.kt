/*
 * Looks up IEtAppData in the Koin scope of the given component each time it is invoked, not when
 * it is constructed, passing the optional qualifier and parameters factory through; Koin throws if
 * no matching definition exists.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileAppDataInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtAppData {

    override fun invoke(): IEtAppData {
        return callbacks.getKoinScope().get(IEtAppData::class, qualifier, parameters)
    }
}
