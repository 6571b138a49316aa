/*
 * Gives access to an event activity hook for callers.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.view.activity.IEventActivityHook

interface IEventHook {

    fun getEventActivityHook(): IEventActivityHook
}
