/*
 * Declares the remote-data contract for the video and live section in three styles callers choose
 * between: Kotlin Flow methods, callback methods that take a request tag and a CompositeCall and
 * report through a Retrofit Callback, and an RxJava Single group reached through rx(). The
 * callback methods return nothing, so their results arrive only through the callback. That
 * callback is nullable on every one of them.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventSubChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.LiveListBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing007RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing008RespVo
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback

interface IBoBuTingApiModel {

    /**
     * Entry point to the Single-based variants; the interface does not say whether each call hands
     * back the same RxApi instance.
     */
    fun rx(): RxApi
    fun getCEventChannel(eventId: String): Flow<CEventChannelBean>
    fun getCEventSubChannelList(url: String): Flow<List<CEventSubChannelBean>>
    fun getCEventTabList(): Flow<List<CEventTabBean>>
    /**
     * The callback may be null, so implementations must still handle the request when no one
     * receives the IsLiveRespVo. The same CompositeCall type is taken by every callback method,
     * which lets one holder group several requests.
     */
    fun getIsLive(reqTag: String, compositeCall: CompositeCall, callback: Callback<IsLiveRespVo>?)
    fun getLiveListFlow(reqTag: String): Flow<LiveListBean>
    fun getVideoInfo(vId: Long, reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing005RespVo>?)
    fun getSubTabs(reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing003RespVo>?)
    fun getSubVideos(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing004RespVo>?)
    /**
     * Unlike its callback neighbours, this one takes no reqTag, only the url and the
     * CompositeCall.
     */
    fun getHolaThumbInfo(url: String, compositeCall: CompositeCall, callback: Callback<HolaThumbnailInfoRespVo>?)
    fun getMasterList(reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing007RespVo>?)
    fun getSubList(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<FrBoBuTing008RespVo>?)

    /**
     * Single counterparts that emit one mapped bean or list per subscription, or an error, rather
     * than the raw response VOs used by the callback methods.
     */
    interface RxApi {
        fun getMasterVideoListRx(url: String): Single<List<VideoBean>>
        fun getSubTabsRx(): Single<List<SubcategoryBean>>
        fun getVideoChannelCategoryListRx(): Single<List<VideoChannelCategoryBean>>
        fun getVideoInfoRx(id: Long): Single<VideoBean>
    }
}
