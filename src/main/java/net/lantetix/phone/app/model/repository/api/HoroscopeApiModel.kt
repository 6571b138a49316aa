/*
 * Loads horoscope data as RxJava Singles. The tab list and the entry data come from URLs in the
 * injected app data's API list, while the daily, weekly and monthly lists are fetched from URLs
 * the caller supplies. Each method builds the Retrofit call with its own request tag and applies
 * the shared settings with the logger tag, that tag and the URL. It then maps the raw response
 * through the matching ResponseMapper function. An exception thrown inside a mapper is delivered
 * as the Single's error.
 */
package net.lantetix.phone.app.model.repository.api

import app.api.lambda.ResponseMapper
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

@Suppress("UNCHECKED_CAST")
class HoroscopeApiModel(logTag: String) : BaseApiModel(logTag),
        IHoroscopeApiModel {
    /**
     * One request tag per kind of call, passed both to the API method and to setRetrofitSettings
     * so each request can be identified by it.
     */
    private val tabTag = "horoscope_tab"
    private val entryTag = "horoscope_entry"
    private val dailyTag = "daily_horoscope"
    private val weeklyTag = "weekly_horoscope"
    private val monthlyTag = "monthly_horoscope"

    private val retrofitApi: IEtRetrofitApi by inject()

    private val appData: IEtAppData by inject()

    override fun getTabListRx(): Single<List<TabBean>> {
        val url = appData.apiList.apiHoroscopeChannels
        return retrofitApi.getTabMenuRx(tabTag, url)
                .setRetrofitSettings(etLog.tag, tabTag, url)
                .map { ResponseMapper.tabMenuMapper(it) }
    }

    override fun getEntryRx(): Single<HoroscopeEntryBean> {
        val url = appData.apiList.apiHoroscope
        return retrofitApi.getHoroscopeEntryRx(entryTag, url)
                .setRetrofitSettings(etLog.tag, entryTag, url)
                .map { ResponseMapper.horoscopeEntryMapper(it) }
    }

    /**
     * The URL is used as given, with no check. The daily, weekly and monthly methods differ only
     * in API method, tag and mapper.
     */
    override fun getDailyHoroscopeRx(url: String): Single<List<HoroscopeBean>> {
        return retrofitApi.getDailyHoroscopeRx(dailyTag, url)
                .setRetrofitSettings(etLog.tag, dailyTag, url)
                .map { ResponseMapper.dailyHoroscopeListMapper(it) }
    }

    override fun getWeeklyHoroscopeRx(url: String): Single<List<HoroscopeBean>> {
        return retrofitApi.getWeeklyHoroscopeRx(weeklyTag, url)
                .setRetrofitSettings(etLog.tag, weeklyTag, url)
                .map { ResponseMapper.weeklyHoroscopeListMapper(it) }
    }

    override fun getMonthlyHoroscopeRx(url: String): Single<List<HoroscopeBean>> {
        return retrofitApi.getMonthlyHoroscopeRx(monthlyTag, url)
                .setRetrofitSettings(etLog.tag, monthlyTag, url)
                .map { ResponseMapper.monthlyHoroscopeListMapper(it) }
    }
}
