/*
 * Adds a lazy `HaveReadIdModel` lookup to any `ComponentCallbacks`, such as an activity or
 * fragment, resolved from that component's own Koin scope.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks

import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

fun ComponentCallbacks.injectHaveReadIdModel(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
) = lazy {
    // Runs once on first access; later reads reuse the cached instance.
    getKoinScope().get<HaveReadIdModel>(qualifier, parameters)
}
