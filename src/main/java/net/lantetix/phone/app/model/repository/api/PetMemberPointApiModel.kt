/*
 * Builds the pet-points network calls for the current member and exposes the converted results as
 * Flows. Each public method posts a request object to the URL from getPetPointsApiUrl, carrying a
 * method name from the companion object, the "app" value, partnerHash() and the member account.
 * The same tag and URL are then given to setupForResponseBody, and a base-class mapping step turns
 * the response body into a bean. The Retrofit API and app data are resolved lazily through Koin on
 * first use.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.PetPointPostMultipleRewardsReqVo
import net.lantetix.phone.app.model.data.requestvo.PetPointPostRewardReqVo
import net.lantetix.phone.app.model.data.responsevo.PointInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PointMultipleRewardsRespVo
import net.lantetix.phone.app.model.data.responsevo.PointRewardRespVo
import net.lantetix.phone.app.model.data.responsevo.toPointInfo
import net.lantetix.phone.app.model.data.responsevo.toPointReward
import net.lantetix.phone.app.model.data.responsevo.toPointRewardList
import net.lantetix.phone.app.model.data.responsevo.toRewardedTaskList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.core.component.inject

class PetMemberPointApiModel(
    private val logTag: String
) : PetMemberBaseApiModel(logTag), IPetMemberPointApiModel {

    /**
     * Provides one post function per operation. Each returns a Flow that the methods below extend.
     */
    private val retrofitApi: IPetRetrofitApi by inject()
    /**
     * Only read by getPetPointsApiUrl.
     */
    private val appData: IEtAppData by inject()

    /**
     * Uses mapNonError followed by a plain map, so toRewardedTaskList receives only the body. The
     * other three calls use mapNonErrorWithInfo, which also passes the response to the converter.
     */
    override fun getUserTaskList(): Flow<RewardedTaskListBean> {
        return retrofitApi
            .postPetPointUserTasksFlow(
                "pet_user_tasks",
                getPetPointsApiUrl(),
                MemberXGetInfoBaseReqVo(
                    METHOD_USER_TASKS,
                    "app",
                    partnerHash(),
                    petMember.member.account
                )
            )
            .setupForResponseBody(
                logTag,
                "pet_user_tasks",
                getPetPointsApiUrl()
            )
            .mapNonError()
            .map { resp ->
                resp.toRewardedTaskList()
            }
    }

    /**
     * Claims the reward for one task id. It passes an extra 0L to setupForResponseBody, as
     * getMultipleRewardsPoint does, while getUserTaskList and getPointInfo omit that argument.
     */
    override fun getRewardsPoint(taskId: String): Flow<PointRewardBean> {
        return retrofitApi
            .postPetPointRewardFlow(
                "pet_point_reward",
                getPetPointsApiUrl(),
                PetPointPostRewardReqVo(
                    METHOD_REWARD,
                    "app",
                    partnerHash(),
                    petMember.member.account,
                    taskId
                )
            )
            .setupForResponseBody(
                logTag,
                "pet_point_reward",
                getPetPointsApiUrl(),
                0L
            )
            .mapNonErrorWithInfo { info: PointRewardRespVo, response ->
                info.toPointReward(response)
            }
    }

    /**
     * Sends every id in taskList in one request and converts the reply into a list of beans. An
     * empty list is sent unchanged because nothing here checks it.
     */
    override fun getMultipleRewardsPoint(taskList: List<String>): Flow<List<PointRewardBean>> {
        return retrofitApi
            .postPetPointMultipleRewardsFlow(
                "pet_multiple_reward",
                getPetPointsApiUrl(),
                PetPointPostMultipleRewardsReqVo(
                    METHOD_MULTIPLE_REWARDS,
                    "app",
                    partnerHash(),
                    petMember.member.account,
                    taskList
                )
            )
            .setupForResponseBody(
                logTag,
                "pet_multiple_reward",
                getPetPointsApiUrl(),
                0L
            )
            .mapNonErrorWithInfo { info: PointMultipleRewardsRespVo, response ->
                info.toPointRewardList(response)
            }
    }

    /**
     * Both the parsed info and the response go to toPointInfo.
     */
    override fun getPointInfo(): Flow<PointInfoBean> {
        return retrofitApi
            .postPetPointInfoFlow(
                "pet_point_info",
                getPetPointsApiUrl(),
                MemberXGetInfoBaseReqVo(
                    METHOD_POINT_INFO,
                    "app",
                    partnerHash(),
                    petMember.member.account
                )
            )
            .setupForResponseBody(
                logTag,
                "pet_point_info",
                getPetPointsApiUrl()
            )
            .mapNonErrorWithInfo { info: PointInfoRespVo, response ->
                info.toPointInfo(response)
            }
    }

    /**
     * This is read again on every call, twice per request (once for the post and once for
     * setupForResponseBody), so both receive the value current at that moment.
     */
    fun getPetPointsApiUrl(): String {
        return appData.apiList.apiPetPoints
    }

    /**
     * All four calls share one URL and differ only in the method string sent in the request body.
     */
    companion object {
        const val METHOD_USER_TASKS = "tasks"
        const val METHOD_REWARD = "reward"
        const val METHOD_MULTIPLE_REWARDS = "multiple_rewards"
        const val METHOD_POINT_INFO = "point_info"
    }
}
