package net.lantetix.phone.widget.recyclerview.utils

/**
 * A partial-change payload of a list item (notifyItemChanged with payload): each PL* tells what
 * changed, so the holder redraws only that.
 */
sealed class EtPayload
