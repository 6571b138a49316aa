package rxutil

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.toAd

/**
 * Gives a Single a fallback value for its errors, so one failing source doesn't fail a zip:
 * 7 list ads and 8 sudden live videos fall back to an empty list, 9 the daily weather to an empty
 * (invalid) day, 10 a cover ad to the empty ad (type 0). Other types keep the error.
 */
object RxSingles {

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> transform(type: Int, source: Single<T>): Single<T> =
        source.onErrorResumeNext { error: Throwable ->
            fallback(type)?.let { Single.just(it as T) } ?: Single.error(error)
        }

    private fun fallback(type: Int): Any? = when (type) {
        7, 8 -> emptyList<Any>()
        9 -> DailyWeatherBean("", "", 0, 0, 0, 0, 0)
        10 -> PrimaryAdRespVo().toAd()
        else -> null
    }
}
