/*
 * Exposes a nullable tab name and a read-only video list beside requestVideoList, with loading
 * state from ILoadingStateViewModel.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.VideoBean

interface IEventVideosViewModel : IBaseViewModel, ILoadingStateViewModel {
    val tabName: String?

    val videoList: LiveData<List<VideoBean>>

    fun requestVideoList()
}
