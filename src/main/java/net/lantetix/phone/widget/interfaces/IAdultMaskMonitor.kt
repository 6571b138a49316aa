/*
 * Reports whether an adult-content mask should currently be shown.
 */
package net.lantetix.phone.widget.interfaces

interface IAdultMaskMonitor {

    fun shouldShowAdultMask(): Boolean
}
