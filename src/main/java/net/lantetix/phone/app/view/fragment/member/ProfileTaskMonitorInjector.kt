/*
 * Each time it is invoked, resolves TaskMonitor from the component's Koin scope with the optional
 * qualifier and parameters factory, which defers the lookup to first use; Koin throws if nothing
 * matches.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import net.lantetix.phone.module.TaskMonitor
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileTaskMonitorInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TaskMonitor {

    override fun invoke(): TaskMonitor {
        return callbacks.getKoinScope().get(TaskMonitor::class, qualifier, parameters)
    }
}
