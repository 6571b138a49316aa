/*
 * Stand-in for tw.invictus.palumu.FloatingViewListener, of the palumu floating-player library, which
 * is not served here (small working replacement). What a FloatingViewHelper asks its owner.
 */
package tw.invictus.palumu

import android.view.View

interface FloatingViewListener {
    /** The view the floating view is laid over, or null while there is none. */
    val targetView: View?

    /** True when so little of [target] shows that the floating view is hidden rather than cut. */
    fun isViewOverCovered(target: View?): Boolean
}
