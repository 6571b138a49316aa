/*
 * Stateless singleton EtPayload; its one shared instance carries no values.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLWidgetSettingDivider : EtPayload()
