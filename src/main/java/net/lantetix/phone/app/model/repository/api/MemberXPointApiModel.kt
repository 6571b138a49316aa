/*
 * Builds point-service requests for the current member, posts them through the injected Retrofit
 * API and maps each response into a bean. Every public method follows one path. It reads
 * memberX.member, builds a request from a method constant, "app", partnerHash() and the account,
 * and takes a lazily built request tag. It then posts to a URL from appData.apiList. Inside mapX
 * it runs checkErrorCode before checkEmptyInfo, the matching converter and checkEmptyResult. The
 * member and the URL are read on each call, not cached, so each request uses the app data current
 * at that moment.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import app.api.lambda.PointRequestTag
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RedeemItemBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.data.bean.toTaskId
import net.lantetix.phone.app.model.data.requestvo.MemberXGetInfoBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostMultipleRewardsReqVo
import net.lantetix.phone.app.model.data.requestvo.PointPostRewardReqVo
import net.lantetix.phone.app.model.data.requestvo.PointRedeemItemListReqVo
import net.lantetix.phone.app.model.data.responsevo.toPointInfo
import net.lantetix.phone.app.model.data.responsevo.toPointReward
import net.lantetix.phone.app.model.data.responsevo.toPointRewardList
import net.lantetix.phone.app.model.data.responsevo.toRedeemItemList
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.data.responsevo.toRewardedTaskList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class MemberXPointApiModel(logTag: String) : MemberXBaseApiModel(logTag), IMemberXPointApiModel {

    /**
     * These values go in the first field of each request. METHOD_NONE is used only by
     * getRedeemItemList, whose request goes to a separate URL.
     */
    companion object {
        const val METHOD_NONE = ""
        const val METHOD_POINT_INFO = "point_info"
        const val METHOD_REWARD = "reward"
        const val METHOD_USER_TASKS = "tasks"
        const val METHOD_MULTIPLE_REWARDS = "multiple_rewards"
    }

    /**
     * Both are resolved through Koin on first access.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    // Request tags; the index selects which tag the initializer builds
    private val rewardTag: String by lazy { PointRequestTag(this, 3).buildTag() }
    private val multipleRewardsTag: String by lazy { PointRequestTag(this, 0).buildTag() }
    private val pointInfoTag: String by lazy { PointRequestTag(this, 1).buildTag() }
    private val userTasksTag: String by lazy { PointRequestTag(this, 4).buildTag() }
    private val redeemItemListTag: String by lazy { PointRequestTag(this, 2).buildTag() }

    /**
     * This is a getter, not a stored value, so a change to appData.apiList reaches the next
     * request.
     */
    private val pointApiUrl: String
        get() = appData.apiList.apiPoint

    override fun getPointInfo(): Single<PointInfoBean> {
        val member = memberX.member
        val request = MemberXGetInfoBaseReqVo(METHOD_POINT_INFO, "app", partnerHash(), member.account)
        val tag = pointInfoTag

        // The same tag is passed both to the API call and to setRequestTag.
        return retrofitApi.postPointInfo(tag, pointApiUrl, request)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { respVo ->
                checkErrorCode(respVo)
                // checkErrorCode runs first, so an error code is handled before the empty check.
                // checkEmptyResult receives both the raw response and the converted bean.
                checkEmptyResult(respVo, checkEmptyInfo(respVo).toPointInfo(respVo.toResponse()))
            }
    }

    override fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>> {
        val member = memberX.member
        // The task beans are reduced to ids. An empty taskList gives an empty id list, which is
        // sent as it is.
        val taskIdList = taskList.toTaskId()
        val request = PointPostMultipleRewardsReqVo(
            METHOD_MULTIPLE_REWARDS,
            "app",
            partnerHash(),
            member.account,
            taskIdList
        )
        val tag = multipleRewardsTag

        etLog.cd("[getMultipleRewardsPoint] member account = ${member.account}, url = $pointApiUrl, task list = $taskIdList")
        // setRetrofitSettings sets the log tag, request tag, URL and a 0L value in one call, in
        // place of the separate setters the other methods use.
        return retrofitApi.postPointMultipleRewards(tag, pointApiUrl, request)
            .setRetrofitSettings(
                etLog.tag,
                tag,
                pointApiUrl,
                0L
            )
            .mapX { respVo ->
                checkErrorCode(respVo)
                checkEmptyResult(
                    respVo,
                    checkEmptyInfo(respVo)
                        .toPointRewardList(respVo.toResponse())
                )
            }
    }

    override fun getRewardPoint(taskId: String): Single<PointRewardBean> {
        val member = memberX.member
        val request = PointPostRewardReqVo(
            METHOD_REWARD,
            "app",
            partnerHash(),
            member.account,
            taskId
        )
        val tag = rewardTag

        etLog.cd("[getRewardPoint] account = ${member.account}, url = $pointApiUrl, taskId = $taskId")
        // Only this request sets a retry limit, of 0, before the log and request tags are applied.
        return retrofitApi.postPointReward(tag, pointApiUrl, request)
            .setRetryLimit(0)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { respVo ->
                checkErrorCode(respVo)
                // The order matches getPointInfo: the error code is checked first, then emptiness,
                // then the result is converted to a single reward bean.
                checkEmptyResult(respVo, checkEmptyInfo(respVo).toPointReward(respVo.toResponse()))
            }
    }

    override fun getUserTaskList(): Single<RewardedTaskListBean> {
        val member = memberX.member
        val request = MemberXGetInfoBaseReqVo(METHOD_USER_TASKS, "app", partnerHash(), member.account)
        val tag = userTasksTag

        return retrofitApi.postPointUserTasks(tag, pointApiUrl, request)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .mapX { respVo ->
                checkErrorCode(respVo)
                // The same check order applies, and the result is converted into the rewarded task
                // list.
                checkEmptyResult(respVo, checkEmptyInfo(respVo).toRewardedTaskList(respVo.toResponse()))
            }
    }

    override fun getRedeemItemList(): Single<List<RedeemItemBean>> {
        val member = memberX.member
        val request = PointRedeemItemListReqVo(
            METHOD_NONE,
            "app",
            partnerHash(),
            member.account
        )
        val tag = redeemItemListTag
        // Redeem items use apiRedeemItems rather than pointApiUrl. The URL is read again below for
        // setRetrofitSettings.
        val url = appData.apiList.apiRedeemItems

        return retrofitApi.postRedeemItemList(tag, url, request)
            .setRetrofitSettings(
                etLog.tag,
                tag,
                appData.apiList.apiRedeemItems
            )
            .mapX { respVo ->
                checkErrorCode(respVo)
                // The error code is checked before the empty check, then the result is converted
                // into a list of redeem items.
                checkEmptyResult(
                    respVo,
                    checkEmptyInfo(respVo)
                        .toRedeemItemList(respVo.toResponse())
                )
            }
    }
}
