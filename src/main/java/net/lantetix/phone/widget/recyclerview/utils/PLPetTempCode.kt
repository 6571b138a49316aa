/*
 * EtPayload wrapping a code string; instances with equal strings compare equal.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLPetTempCode(val code: String) : EtPayload()
