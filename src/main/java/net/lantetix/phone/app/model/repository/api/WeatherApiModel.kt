/*
 * Loads a weather channel and weather info from the injected Retrofit API as RxJava Singles. Both
 * methods run the same chain: set the log tag and request tag, convert with toRxAble, subscribe on
 * the IO scheduler, observe on the Android main thread, then map the response. Each method has its
 * own request tag, built once from WeatherRequestTag with a different number.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.api.lambda.SingleChannelMapper
import app.api.lambda.WeatherMapper
import app.api.lambda.WeatherRequestTag
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.queryvo.WeatherQueryVo
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class WeatherApiModel(logTag: String) : BaseApiModel(logTag), IWeatherApiModel {

    private val retrofitApi by inject<IEtRetrofitApi>()

    private val appData by inject<IEtAppData>()

    // Request tags are built lazily on first use
    private val channelRequestTag: String by lazy { WeatherRequestTag(this, 1).buildTag() }

    /**
     * Built once and reused, so every weather-info request carries the same tag.
     */
    private val weatherRequestTag: String by lazy { WeatherRequestTag(this, 0).buildTag() }

    /**
     * The mapper comes after observeOn, so SingleChannelMapper runs on the main thread and not on
     * the IO thread.
     */
    override fun getChannelRx(): Single<SingleChannelBean> {
        val url = appData.apiList.apiWeatherNewsFeed
        return retrofitApi
            .getWeatherChannelRx(channelRequestTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(channelRequestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(SingleChannelMapper)
    }

    override fun getWeatherRx(): Single<WeatherBean> {
        val url = appData.apiList.apiWeatherInfo
        // The URL is not sent directly; WeatherQueryVo builds the request string from it, and that
        // string is passed as the request argument.
        val queryMap: String = WeatherQueryVo().build(url)

        return retrofitApi
            .getWeatherItemRx(weatherRequestTag, queryMap)
            .setLogTag(etLog.tag)
            .setRequestTag(weatherRequestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(WeatherMapper)
    }
}
