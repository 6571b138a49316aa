package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import retrofit2.Response

/**
 * News page callbacks for [RecNewsListRepository].
 *
 * @param res    the repository receiving the results
 * @param index  0 = error handler, anything else = response handler
 */
class RecNewsListResponseHandler(
    private val res: RecNewsListRepository,
    private val index: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            val throwable = p1 as Throwable
            // Errors go through the same handler, passing no response.
            res.handleNewsResponse(true, null, throwable)
        }

        else -> {
            val response = p1 as Response<RecNewsRespVo>
            // Extra adapter data is synced before the response is handled, and the weather check
            // runs last. Its result is returned.
            res.syncExtraAdapterData()
            res.handleNewsResponse(true, response, null)
            res.checkWeatherShowing()
        }
    }
}
