/*
 * Reads the fragment's arguments as its entry arguments; a result of another type throws on the
 * cast.
 */
package net.lantetix.phone.app.view.fragment.cevent

import net.lantetix.phone.kotlin.extension.getEntryArgs

class CEventEntryArgsProvider(
        private val fragment: CEventChannelFragment) : () -> CEventChannelFragment.EntryArgs {
    override fun invoke() = fragment.arguments.getEntryArgs() as CEventChannelFragment.EntryArgs
}
