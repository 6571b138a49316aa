package net.lantetix.phone.app.model.repository.api;

import io.reactivex.Single;
import net.lantetix.phone.app.model.data.bean.SingleChannelBean;
import net.lantetix.phone.app.model.data.bean.WeatherBean;

/**
 * The weather channel and the weather of every city.
 */
public interface IWeatherApiModel {

    Single<SingleChannelBean> getChannelRx();

    Single<WeatherBean> getWeatherRx();
}
