/*
 * Forwards a loaded push channels string to the fragment and ignores null values, so nothing is
 * loaded until the data arrives.
 */
package net.lantetix.phone.app.view.fragment.member

private class PushChannelsObserver(private val fragment: GenericSettingsFragment) : (String?) -> Unit {

    override fun invoke(pushChannelsString: String?) {
        pushChannelsString?.let { fragment.onPushChannelsLoaded(it) }
    }
}
