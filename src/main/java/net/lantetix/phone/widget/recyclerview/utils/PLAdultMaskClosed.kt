/*
 * Singleton EtPayload with no fields, so every reference points at one instance.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLAdultMaskClosed : EtPayload()
