package app.cevent

import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment

/**
 * hands the fetched sub-channel list to the fragment.
 */
private fun CEventChannelFragment.subChannelListHandler() = ::handleSubChannelList
