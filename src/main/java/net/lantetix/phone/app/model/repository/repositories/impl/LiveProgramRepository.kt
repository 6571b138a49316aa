/*
 * Asks the server whether a live program is on and publishes the answer as a LiveState in a
 * MutableLiveData. checkLiveState either cancels the tagged request or starts one, unless a
 * request with the same tag is already running in the CompositeCall. A response becomes Living
 * only when the body says it is live and the current time is past nextLiveTime; every other
 * response becomes None. setUpRepo gives callers the LiveData together with a lambda that moves
 * nextLiveTime, so they can hold back Living until a chosen time. Failed requests leave the last
 * published state in place.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.LiveProgramRepo
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.retrofit.CompositeCall
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveProgramRepository(logTag: String) : BaseRepository(logTag), ILiveProgramRepository {

    private val boBuTingApiModel by inject<IBoBuTingApiModel> { parametersOf(logTag) }

    /**
     * Starts at 0, so any positive current time passes the check and Living is not held back until
     * updateNextLiveTime is called.
     */
    private var nextLiveTime = 0L
    /**
     * One tag is shared by every request from this instance, so the cancel call and the running
     * check both refer to the same in-flight request.
     */
    private val reqTag: String = EtStringUtils.buildReqTag("is_live")
    private val compositeCall = CompositeCall()

    private val liveData: MutableLiveData<LiveState> = MutableLiveData()

    /**
     * Reached from outside through the lambda that setUpRepo hands out.
     */
    internal fun updateNextLiveTime(time: Long) {
        etLog.d("[updateNextLiveTime] $nextLiveTime to $time")
        nextLiveTime = time
    }

    override fun checkLiveState(isCancelRequest: Boolean) {
        with(compositeCall) {
            if (isCancelRequest) {
                cancel(reqTag)
            } else {
                when {
                    // A second call while a request is in flight only logs; its caller gets the
                    // result through liveData when the first request completes.
                    isRunning(reqTag) -> etLog.d("[checkLiveState] $reqTag is running...")
                    else -> boBuTingApiModel.getIsLive(
                            reqTag = reqTag,
                            compositeCall = compositeCall,
                            callback = object : Callback<IsLiveRespVo> {
                                override fun onResponse(
                                        call: Call<IsLiveRespVo>,
                                        response: Response<IsLiveRespVo>
                                ) {
                                    // A missing body is treated like isLive being false and
                                    // publishes None.
                                    val responseVo: IsLiveRespVo? = response.body()
                                    liveData.value =
                                            if (responseVo?.isLive == true) {
                                                // The comparison is strict: with nextLiveTime 1000,
                                                // a current time of 1000 gives None and a current
                                                // time of 1001 gives Living.
                                                if (DateTimeManager.getCurrentTimeInMillis()
                                                                .run { this > nextLiveTime }
                                                ) {
                                                    LiveState.Living(
                                                            sort =
                                                                    responseVo.sort?.takeIf {
                                                                        it.isNotEmpty()
                                                                    }?.toArrayList() ?:
                                                                            LiveState
                                                                                    .getDefaultChannelId(
                                                                                            true
                                                                                    )
                                                    )
                                                } else {
                                                    LiveState.None
                                                }
                                            } else {
                                                LiveState.None
                                            }
                                }

                                // Nothing is published on failure, so observers keep the previous
                                // state.
                                override fun onFailure(call: Call<IsLiveRespVo>, t: Throwable) {
                                }
                            }
                    )
                }
            }
        }
    }

    /**
     * Each call builds a new LiveProgramRepo, but all of them share the same liveData and
     * nextLiveTime, so every holder sees the same updates.
     */
    override fun setUpRepo(): LiveProgramRepo {
        return LiveProgramRepo(
                livingState = liveData,
                updateNextLiveTime = { time -> updateNextLiveTime(time) }
        )
    }
}
