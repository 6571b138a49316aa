/*
 * Field-less singleton EtPayload; only one instance of it ever exists.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLWeatherStyle : EtPayload()
