/*
 * Resolves IEtMemberX from the Koin scope of the given component at the moment it is invoked,
 * using the optional qualifier and parameters factory; Koin throws when no definition matches.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileMemberInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtMemberX {

    override fun invoke(): IEtMemberX {
        return callbacks.getKoinScope().get(IEtMemberX::class, qualifier, parameters)
    }
}
