/*
 * EtPayload pairing two Short values, cid and type; both decide equality and hashing.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLInvalidHaveRead(
    val cid: Short,
    val type: Short
) : EtPayload()
