/*
 * Stateless singleton EtPayload, so comparing by identity or equality gives the same answer.
 */
package net.lantetix.phone.widget.recyclerview.utils

object PLPointChanged : EtPayload()
