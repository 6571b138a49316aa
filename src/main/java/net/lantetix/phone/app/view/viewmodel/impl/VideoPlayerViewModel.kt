/*
 * Keeps the video player's observable state as LiveData fields and has no logic of its own:
 * nothing here writes them, so each holds no value until outside code sets it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel

class VideoPlayerViewModel : ViewModel(),
    IVideoPlayerViewModel {

    override val backToPortrait: SingleCallLiveData = SingleCallLiveData()
    override val hasPrevBtn: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    override val hasNextBtn: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    override val danmakuAvailable: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    override val danmakuMessage: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Starts null and nothing here assigns it, so readers must handle null.
     */
    override var orientationManager: IOrientationManager? = null
    override val onVideoError: MutableLiveData<Unit> = MutableLiveData()
}
