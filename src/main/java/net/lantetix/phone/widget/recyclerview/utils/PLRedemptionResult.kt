/*
 * Singleton EtPayload holding no data; the same instance is shared everywhere.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLRedemptionResult : EtPayload()
