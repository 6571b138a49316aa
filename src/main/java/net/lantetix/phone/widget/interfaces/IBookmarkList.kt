package net.lantetix.phone.widget.interfaces

/**
 * A bookmark list page that can be edited (select and delete).
 */
interface IBookmarkList {

    fun enterEditMode()

    /**
     * @param delete true to delete the selected items on leaving
     */
    fun leaveEditMode(delete: Boolean)

    /**
     * Implemented by the host of the bookmark lists.
     */
    interface IListUpdate {

        fun onSelectedCountChanged(tab: Int, counts: Int)

        fun onListCountChanged(tab: Int, counts: Int)
    }
}
