/*
 * Holds a single mutable LiveData flag, isUserVisibleHint, in a ViewModel, with no other logic.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.view.viewmodel.IChannelFrameViewModel

class ChannelFrameViewModel : ViewModel(), IChannelFrameViewModel {
    override var isUserVisibleHint: MutableLiveData<Boolean> = MutableLiveData()
}
