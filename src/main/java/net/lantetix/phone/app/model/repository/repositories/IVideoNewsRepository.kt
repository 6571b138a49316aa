/*
 * Declares the video news contract: a LiveData sub-channel state, list and video fetches as
 * Singles, and synchronous sound effect and adult mask settings.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.common.adapterdata.AdapterData

interface IVideoNewsRepository {
    val subChannelsState: LiveData<SubChannelState>
    val subcategoryList: Single<List<SubcategoryBean>>
    fun getList(position: Int, url: String): Single<List<AdapterData>>
    fun setSoundEffect(isOn: Boolean)
    fun isSoundEffectOn(): Boolean
    fun getVideoInfo(id: Long): Single<VideoBean>
    fun shouldShowAdultMask(): Boolean
    /**
     * The return type is nullable, so callers must handle the case where no subcategory matches
     * the name.
     */
    fun findSubcategoryByName(name: String): SubcategoryBean?
}
