/*
 * Function object that forwards each push channel state to the fragment, which syncs the checked
 * state of its push switches from it.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel

private class PushChannelStateHandler(private val fragment: GenericSettingsFragment) :
    (IGenericSettingsViewModel.PushChannelState) -> Unit {

    override fun invoke(pushChannelState: IGenericSettingsViewModel.PushChannelState) {
        fragment.syncPushCheckedState(pushChannelState)
    }
}
