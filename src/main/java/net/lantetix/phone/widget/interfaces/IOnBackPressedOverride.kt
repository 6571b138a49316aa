package net.lantetix.phone.widget.interfaces

/**
 * A fragment that handles the back key itself before its host activity does.
 */
interface IOnBackPressedOverride {

    /**
     * The action bar's up button was pressed.
     *
     * @return true when the fragment consumed it
     */
    fun onChildActionBackPressed(): Boolean

    /**
     * The system back key was pressed.
     *
     * @return true when the fragment consumed it
     */
    fun onChildBackPressed(): Boolean
}
