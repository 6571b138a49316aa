/*
 * News contract that mixes four styles. A Callback method serves live news, a Flow serves the app
 * widget list, and a synchronous call serves the blink feed. A Single group behind rx() covers
 * recommendations, article content, focus pages and sub-channels.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.LiveNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback
import retrofit2.Response

interface INewsApiModel {
    fun rx(): RxApi
    fun getLiveNews(reqTag: String, compositeCall: CompositeCall, callback: Callback<LiveNewsRespVo>?)
    fun requestAppWidgetNewsList(url: String): Flow<List<NewsItemBean>>
    /**
     * Returns the response as a plain value, so the calling thread waits for it. It may yield
     * null, which callers must handle.
     */
    fun waitBlinkFeedNews(url: String): GetBlinkFeedNewsRespVo?

    interface RxApi {
        // Only this method keeps the Retrofit Response wrapper, giving callers the status and
        // headers as well as the body. deviceId is required, while clientId, userId and session
        // may be null.
        fun getRecommendNewsRx(deviceId: String, clientId: String?, userId: String?, session: String?): Single<Response<RecNewsRespVo>>
        fun getNewsContentRx(id: Long, kind: Short, countryCode: String): Single<NewsContentBean>
        // identifier is typed Any, so the compiler checks nothing about what is passed.
        fun getNewsFocusRx(identifier: Any, url: String): Single<NewsFocusBean>
        fun getLiveNewsRx(reqTag: String): Single<List<VideoBean>>
        fun getNewsFocusSubChannelRx(url: String): Single<List<SubChannelBean>>
    }
}
