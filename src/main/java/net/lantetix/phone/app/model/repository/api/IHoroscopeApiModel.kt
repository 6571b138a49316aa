/*
 * Horoscope requests, each returning an RxJava Single. The tab list and entry take no arguments,
 * while the daily, weekly and monthly readings load from a url the caller supplies.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean

interface IHoroscopeApiModel {
    fun getTabListRx(): Single<List<TabBean>>
    fun getEntryRx(): Single<HoroscopeEntryBean>
    fun getDailyHoroscopeRx(url: String): Single<List<HoroscopeBean>>
    fun getWeeklyHoroscopeRx(url: String): Single<List<HoroscopeBean>>
    fun getMonthlyHoroscopeRx(url: String): Single<List<HoroscopeBean>>
}
