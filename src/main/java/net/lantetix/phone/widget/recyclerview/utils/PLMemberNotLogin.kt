/*
 * Singleton EtPayload without state; any two references to it are identical.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLMemberNotLogin : EtPayload()
