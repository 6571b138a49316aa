/*
 * Returns a TaskMonitor from the component's Koin scope on every invoke, using the stored
 * qualifier and the optional parameters provider. getKoinScope needs the file-level
 * KoinInternalApi opt-in.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.web

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import net.lantetix.phone.module.TaskMonitor
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TaskMonitorProvider(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> TaskMonitor {

    override fun invoke(): TaskMonitor {
        return component.getKoinScope().get(qualifier = qualifier, parameters = parametersProvider)
    }
}
