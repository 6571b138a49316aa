package net.lantetix.phone.widget

/**
 * View-type ids. VIEW_TYPE_ALL sits outside the 0..2 range of the single types.
 */
interface VerticalViewHolder {
    companion object {
        const val VIEW_TYPE_BRIEF = 0
        const val VIEW_TYPE_THIN = 1
        const val VIEW_TYPE_LARGE = 2
        const val VIEW_TYPE_ALL = 99
    }
}
