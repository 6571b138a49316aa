/*
 * An action carrying one dragging flag; data class equality compares that flag.
 */
package net.lantetix.module.player.state

data class SetSeekBarDragging(val isDragging: Boolean) : Action()
