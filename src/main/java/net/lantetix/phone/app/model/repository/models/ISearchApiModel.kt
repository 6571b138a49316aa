/*
 * Declares the search API in three styles: Retrofit callbacks tied to a CompositeCall, coroutine
 * Flows for popular keywords and autocomplete, and RxJava Singles reached through rx().
 */
package net.lantetix.phone.app.model.repository.models

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.SearchNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SearchVideosRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback

/**
 * 呼叫搜尋相關 api 的介面
 */
interface ISearchApiModel {
    fun searchNews(
        keyword: String,
        compositeCall: CompositeCall,
        callback: Callback<SearchNewsRespVo>?
    )

    fun searchVideos(
        keyword: String,
        compositeCall: CompositeCall,
        callback: Callback<SearchVideosRespVo>?
    )

    /**
     * Takes a CharSequence tag plus a separate String reqTag, the same pair its Rx counterpart
     * takes.
     */
    fun searchTaggedVideos(
        tag: CharSequence,
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<SearchTaggedVideosRespVo>?
    )

    fun searchPopularKeywords(): Flow<PopularSearchBean>

    /**
     *  取得關鍵字序列
     *
     * @param keyword 欲搜尋的關鍵字
     * @return Flow<List<String>> 以 flow 非同步呼叫的方式回傳關鍵字序列
     */
    fun searchAutocomplete(keyword: String): Flow<List<String>>

    /**
     * Each Rx method returns a Single that emits one result or an error.
     */
    fun rx(): RxApi

    interface RxApi {
        fun searchNewsRx(
            keyword: String
        ): Single<SearchNewsRespVo>

        fun searchVideosRx(
            keyword: String
        ): Single<SearchVideosRespVo>

        fun searchTaggedVideosRx(
            tag: CharSequence,
            reqTag: String
        ): Single<SearchTaggedVideosRespVo>

        /**
         * Only the Rx API offers related-video search, keyed by a video id and yielding a plain
         * VideoBean list rather than a response object.
         */
        fun searchRelatedVideosRx(
            vid: Long,
            reqTag: String
        ): Single<List<VideoBean>>
    }
}
