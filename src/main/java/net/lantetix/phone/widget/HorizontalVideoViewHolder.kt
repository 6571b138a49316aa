package net.lantetix.phone.widget

/**
 * The event player's participant row: a horizontally paging list of that participant's videos,
 * inside the vertically paging list of participants ([VerticalViewHolder.verticalSnapHelper] pages
 * the rows, [VerticalViewHolder.snapHelper] the videos of one row).
 */
typealias HorizontalVideoViewHolder = VerticalViewHolder
