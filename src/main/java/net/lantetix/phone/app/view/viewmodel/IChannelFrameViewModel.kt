package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * Shared by a channel frame and its pages: whether the frame is visible to the user.
 */
interface IChannelFrameViewModel {
    var isUserVisibleHint: MutableLiveData<Boolean>
}
