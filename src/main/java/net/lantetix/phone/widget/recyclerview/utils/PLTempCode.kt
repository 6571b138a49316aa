/*
 * EtPayload wrapping a code string; instances with equal codes compare equal and hash alike.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLTempCode(val code: String) : EtPayload()
