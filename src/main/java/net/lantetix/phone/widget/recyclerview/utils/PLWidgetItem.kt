/*
 * Singleton EtPayload with no properties; every use refers to the same object.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLWidgetItem : EtPayload()
