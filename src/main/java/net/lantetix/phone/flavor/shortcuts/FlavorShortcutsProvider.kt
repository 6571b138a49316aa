/*
 * Supplies this flavor's extra shortcuts, which is always an empty list.
 */
package net.lantetix.phone.flavor.shortcuts

import net.lantetix.phone.widget.shortcuts.Shortcuts

object FlavorShortcutsProvider {

    val list: List<Shortcuts.Info>
        get() = emptyList()
}
