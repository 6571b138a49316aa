/*
 * Field-less singleton EtPayload; its one instance is shared by every use.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLFocusChanged : EtPayload()
