/*
 * Contract for a video player view model: an orientation manager the owner may set or clear, plus
 * mutable LiveData for errors, next and previous buttons, and danmaku messages.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.player.orientation.IOrientationManager

interface IVideoPlayerViewModel {

    var orientationManager: IOrientationManager?

    val backToPortrait: SingleCallLiveData
    val onVideoError: MutableLiveData<Unit>
    val hasNextBtn: MutableLiveData<Boolean>
    val hasPrevBtn: MutableLiveData<Boolean>
    val danmakuAvailable: MutableLiveData<Boolean>
    val danmakuMessage: MutableLiveData<String>
}
