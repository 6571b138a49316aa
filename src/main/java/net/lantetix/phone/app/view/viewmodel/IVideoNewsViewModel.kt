/*
 * Contract for the video news page's view model. Alongside the base and loading-state contracts,
 * it exposes LiveData streams for one-off UI events, subcategories, video list results, bookmark
 * state and the adult-mode switch, plus plain values for channel data and the sound setting. The
 * view calls the methods to ask for data or change settings. Only findSubcategoryByName returns a
 * value.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * view model for video news page
 *
 */
interface IVideoNewsViewModel: IBaseViewModel, ILoadingStateViewModel {

    /**
     * One-off UI actions: a login request with its request code, a loading indicator toggle, or a
     * toast or error message string.
     */
    val uiEvent : LiveData<UiEvent>

    // data
    val rootId : Int
    val viewPagerId : Int
    val singleChannelBean : SingleChannelBean
    val isSubChannelsInProgressing : Boolean

    // subcategory
    val subChannelsState: LiveData<SubChannelState>
    val subcategoryList: LiveData<List<SubcategoryBean>>

    // list
    val videoListResult : LiveData<ListResult>
    val newVideoBean: LiveData<VideoBean>

    //bookmark
    val isVideoBookmarked: LiveData<Boolean>

    // sound effect setting
    val isSoundEffectOn: Boolean

    // adult mode switch
    val adultState : LiveData<Boolean>

    fun getVideoInfo(position: Int)
    fun refresh()
    /**
     * The result is nullable, so callers must handle a name with no matching subcategory.
     */
    fun findSubcategoryByName(name: String): SubcategoryBean?
    fun adultStateChanged(turnOn: Boolean)
    fun setSoundEffect(isOn : Boolean)
    fun checkVideoBookmarked(videoId: Long)
    fun setVideoBookmarked(video: VideoBean, isBookmarked: Boolean)

    sealed class UiEvent {
        data class Login(val reqCode : Int): UiEvent()
        data class Loading(val isVisble: Boolean) :UiEvent()
        data class Toast(val msg : String) : UiEvent()
        data class Error(val msg : String) : UiEvent()
    }

    /**
     * Both outcomes expose a list, so an observer can read it without checking the type first.
     * Error always carries an empty list, and isRenew on Success is false unless the caller sets
     * it.
     */
    sealed class ListResult(open val list : List<AdapterData>) {
        data class Success(override val list: List<AdapterData>,
                           val isRenew : Boolean = false) : ListResult(list)
        object Error : ListResult(emptyList())
    }
}
