/*
 * Fetches tarot data through the Koin-injected Retrofit API as RxJava Singles. Each method sends a
 * request name and a URL to the matching API call, passes the same name and URL with the log tag
 * to setRetrofitSettings, then maps the raw response into beans through a mapper. The entry and
 * tab-menu URLs are read from appData.apiList on each call, while the question and result URLs
 * come from the caller.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import app.api.lambda.ResponseMapper
import app.api.lambda.TabMenuMapper
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

/**
 * Implementation for [ITarotApiModel].
 *
 * @param logTag the log tag passed to [BaseApiModel].
 */
@Suppress("UNCHECKED_CAST")
class TarotApiModel(logTag: String) : BaseApiModel(logTag), ITarotApiModel {

    /**
     * Koin's inject is a lazy delegate, so the API instance is resolved on first access rather
     * than at construction.
     */
    private val retrofitApi by inject<IEtRetrofitApi>()
    @Suppress("MemberVisibilityCanBePrivate")
    protected val appData by inject<IEtAppData>()

    /* ------------------------------------------------------------------------------------------ */
    // ITarotApiModel implementation

    override fun getEntry(): Single<TarotEntryBean> {
        // The URL is looked up on every call rather than cached, so a change in appData's api list
        // applies to the next request.
        val childChannel = appData.apiList.apiTarot
        return retrofitApi.getTarotEntryRx("tarot_entry", childChannel)
            .setRetrofitSettings(etLog.tag, "tarot_entry", childChannel)
            .map { ResponseMapper.tarotEntryMapper(it) }
    }

    /**
     * The caller-provided URL is used both as the request target and in the settings call, so a
     * wrong URL surfaces as a failed Single.
     */
    override fun getQuestion(url: String): Single<List<String>> {
        return retrofitApi.getTarotQuestionRx("tarot_question", url)
            .setRetrofitSettings(etLog.tag, "tarot_question", url)
            .map { ResponseMapper.stringArrayToListMapper(it) }
    }

    override fun getResult(url: String): Single<List<TarotResultBean>> {
        return retrofitApi.getTarotResultRx("tarot_result", url)
            .setRetrofitSettings(etLog.tag, "tarot_result", url)
            .map { ResponseMapper.tarotResultListMapper(it) }
    }

    /**
     * TabMenuMapper is passed directly as the map function rather than wrapped in a lambda like
     * the other mappers.
     */
    override fun getTabMenuBean(): Single<TabMenuBean> {
        val tempApi = appData.apiList.apiTarotChannels
        return retrofitApi.getTabMenuRx("tarot_tab", tempApi)
            .setRetrofitSettings(etLog.tag, "tarot_tab", tempApi)
            .map(TabMenuMapper)
    }

    companion object
}
