package net.lantetix.phone.widget

import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper

/**
 * The page the helper snapped to last.
 */
fun EtPagerSnapHelper.getSelectedPosition(): Int = currentSnapPosition
