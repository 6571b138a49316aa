package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean

interface IWeatherApiModel {
    fun getChannelRx(): Single<SingleChannelBean>
    fun getWeatherRx(): Single<WeatherBean>
}
