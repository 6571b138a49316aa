/*
 * Supplies an event's info and its list of live info as RxJava Singles, both fetched for the event
 * ID fixed at construction. The fetches go through an API model that Koin injects lazily, with
 * this repository's log tag passed as a parameter. Event-info errors reach the subscriber
 * unchanged. A live-info failure is logged and turned into an empty list, so live-info subscribers
 * never receive an error.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toLiveInfoBeanList
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.repositories.IEventMainRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Data repository serving [IEventMainRepository].
 */
class EventMainRepository(
        logTag: String,
    /**
     * Event ID.
     */
    private val eventId: Long
) : BaseRepository(logTag = logTag), IEventMainRepository {

    /**
     * Data API model.
     */
    private val apiModel: INEventApiModel by inject { parametersOf(logTag) }

    /**
     * This is a getter, not a stored value: every read calls getEventInfoRx again and returns a
     * new Single. Any error that Single emits passes to the subscriber unhandled.
     */
    override val eventInfo: Single<NEInfoBean>
        get() = apiModel.getEventInfoRx(eventId = eventId)

    /**
     * onErrorReturn replaces any error with the result of handleLiveInfoFailure, so a failed fetch
     * succeeds with an empty list instead of signalling an error.
     */
    override val liveInfo: Single<List<NELiveInfoBean>>
        get() = apiModel.getLiveInfoRx(eventId)
            .onErrorReturn(::handleLiveInfoFailure)

    /**
     * Transforms the raw API result to a list of [NELiveInfoBean].
     */
    private fun toLiveInfo(result: ApiResult): List<NELiveInfoBean> {
        return when (result) {
            is ApiResult.Success -> {
                (result.response as? List<*>)?.filterIsInstance<NELiveInfoRespVo>()?.toLiveInfoBeanList() ?: emptyList()
            }
            is ApiResult.Failure -> {
                handleLiveInfoFailure(error = result.error)
            }
        }
    }

    /**
     * Handles get live info API failure.
     */
    private fun handleLiveInfoFailure(error: Throwable?): List<NELiveInfoBean> {
        // The message is given as a lambda, and the method returns an empty list whatever the
        // error is, a null one included.
        logW(msg = {
            "handleLiveInfoFailure(): " +
                    "error=$error"
        })
        return emptyList()
    }
}
