/*
 * Maps any error to a default value chosen by a fixed integer, so a failing stream can go on with
 * an empty or neutral result. The throwable itself is never inspected; only kind decides the
 * value. The results take a few shapes: the integer 0, an empty MemberXBaseRespVo, empty lists,
 * converted empty weather, ad or news-focus responses, a bean built from two empty strings, and a
 * tarot error marker.
 */
package app.repository.callbacks

import io.reactivex.functions.Function

import java.util.Collections

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toAd
import net.lantetix.phone.app.model.data.responsevo.toDailyWeather
import net.lantetix.phone.app.model.data.responsevo.toNewsFocus
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

/**
 * 發生 Exception 時依 [kind] 產生對應的 fallback 值.
 */
class ErrorFallbackFunction (private val kind: Int) : Function<Throwable, Any> {
	override fun apply(t: Throwable): Any {
		return when(kind) {
			0 -> 0
			1 -> 0
			2 -> MemberXBaseRespVo()
			3 -> MemberXBaseRespVo()
			4 -> 0
			5 -> MemberXBaseRespVo()
			// emptyList and Collections.emptyList both give an empty read-only list, so kinds that
			// differ only in which one they use act alike for callers.
			6 -> emptyList<Any>()
			7 -> Collections.emptyList<Any>()
			8 -> Collections.emptyList<Any>()
			9 -> WeatherRespVo.DailyWeatherRespVo().toDailyWeather()
			10 -> PrimaryAdRespVo().toAd()
			11 -> Collections.emptyList<Any>()
			12 -> emptyList<Any>()
			13 -> Collections.emptyList<Any>()
			14 -> NewsFocusRespVo().toNewsFocus()
			15 -> MemberXResponseBean("", "")
			16 -> 0
			17 -> 0
			18 -> Collections.emptyList<Any>()
			19 -> Collections.emptyList<Any>()
			20 -> Collections.emptyList<Any>()
			21 -> WeatherRespVo.DailyWeatherRespVo().toDailyWeather()
			22 -> Collections.emptyList<Any>()
			23 -> Collections.emptyList<Any>()
			24 -> TarotRepository.TarotData.ERROR
			25 -> Collections.emptyList<Any>()
			26 -> NewsFocusRespVo().toNewsFocus()
			27 -> emptyList<Any>()
			// Kinds 27 and 28, and every unlisted value including negatives, end with an empty
			// list.
			28 -> emptyList<Any>()
			else -> emptyList<Any>()
		}
	}
}
