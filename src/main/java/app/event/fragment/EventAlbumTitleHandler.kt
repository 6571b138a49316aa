/*
 * Stores an observed String as the EventAlbumFragment's tab name, then records a page view. A null
 * or non-String value throws at the cast.
 */
package app.event.fragment

import net.lantetix.phone.app.view.fragment.event.EventAlbumFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventAlbumTitleHandler(
    private val fragment: EventAlbumFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        fragment.tabName = value as String
        fragment.hitPV(HitTarget.All)
    }
}
