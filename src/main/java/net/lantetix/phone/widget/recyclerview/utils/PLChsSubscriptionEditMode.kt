/*
 * EtPayload carrying one flag; instances with the same isDone compare equal.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLChsSubscriptionEditMode(val isDone: Boolean) : EtPayload()
