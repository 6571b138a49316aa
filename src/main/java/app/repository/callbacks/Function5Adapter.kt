/*
 * Lets a five-argument response combiner act as the zip function for five RxJava sources. apply
 * casts the combiner's result to a Retrofit Response, so any other result type throws
 * ClassCastException.
 */
package app.repository.callbacks

import io.reactivex.functions.Function5

import retrofit2.Response

import combiners.ResponseCombiner5

/**
 * 將 [ResponseCombiner5] 轉接為 RxJava 的 [Function5].
 */
class Function5Adapter (private val function: ResponseCombiner5) : Function5<Any, Any, Any, Any, Any, Response<*>> {
	override fun apply(memberX: Any, followingChannel: Any, followingCategory: Any, followingReporter: Any, followingVideoChannel: Any): Response<*> {
		return function(memberX, followingChannel, followingCategory, followingReporter, followingVideoChannel) as Response<*>
	}
}
