/*
 * Fetches two real-time feeds as RxJava Singles through the injected Retrofit API: news items from
 * the configured real-time address, and member pinboard messages. News responses are converted to
 * beans, and items of type "a" or "b" first get a news page URL from font size, country code and
 * the ad setting. Member messages are converted and ordered by their sort value. When no pinboard
 * address is configured, an empty list is returned without a request.
 */
package net.lantetix.phone.app.model.repository.api

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.responsevo.RealTimeRespVo
import net.lantetix.phone.app.model.data.responsevo.toBeanList
import net.lantetix.phone.app.model.data.responsevo.toRealTime
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.WebHelper
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject

/**
 * [IRealTimeApiModel] 的實作類別
 */
@StabilityInferred(parameters = 0)
internal class RealTimeApiModel(logTag: String) : BaseApiModel(logTag), IRealTimeApiModel {

    private val etRetrofitApi by inject<IEtRetrofitApi>()
    private val etAppData: IEtAppData by inject()
    /**
     * Built once and reused for every news request, unlike the member tag, which is rebuilt on
     * each call.
     */
    private val reqTagRealTimeNews by lazy { buildReqTag("realtime_news") }

    override fun getNewsRealTime(): Single<List<RealTimeBean>> {
        // The map below comes after observeOn, so converting responses and building URLs runs on
        // the Android main thread.
        return etRetrofitApi.getRealTimeItemRx(
            reqTagRealTimeNews,
            etAppData.configBean.realTime
        )
            .setLogTag(etLog.tag)
            .setRequestTag(reqTagRealTimeNews)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { convertToRealTimeBean(it) }
    }

    override fun getMemberRealTime(): Single<List<MemberRealTimeBean>> {
        val pinBoardApi = etAppData.apiList.apiPinBoardMessages
        // An empty pinboard address skips the request entirely and gives an empty list.
        return if (!pinBoardApi.isEmpty()) {
            val reqTagMemberRealTime = buildReqTag(REQ_TAG_SUFFIX_MEMBER_REAL_TIME)
            etRetrofitApi.getMemberRealTime(
                reqTagMemberRealTime,
                pinBoardApi
            )
                .setRetrofitSettings(
                    etLog.tag,
                    reqTag = reqTagMemberRealTime,
                    url = pinBoardApi
                )
                .map {
                    // 依 sort 排列
                    it.toBeanList().sortedBy { bean -> bean.sort }
                }
        } else {
            Single.just(emptyList())
        }
    }

    /**
     * Each response item gives one bean in the same order; only types "a" and "b" have their URL
     * replaced.
     */
    private fun convertToRealTimeBean(list: List<RealTimeRespVo>): List<RealTimeBean> {
        return list.map { vo ->
            when (vo.type) {
                "a", "b" -> {
                    val contentFontSize = WebHelper.getContentFontSize()
                    val countryCode = CountryCodeUtils.countryCodeForChina
                    // 依 type 決定新聞網址的類別
                    val newsType = if (vo.type == "a") 1 else 5
                    // The URL is written into the response object before toRealTime reads it, and
                    // a null id on these types throws, failing the whole Single.
                    vo.url = EtApiUtils.buildNewsUrl(
                        newsType,
                        vo.id!!,
                        contentFontSize,
                        null,
                        null,
                        countryCode,
                        EtAppController.isNewsPageAdDisabled()
                    )
                    vo.toRealTime()
                }
                else -> vo.toRealTime()
            }
        }
    }

    companion object {
        /**
         * Suffix passed to buildReqTag for the pinboard request's tag.
         */
        private const val REQ_TAG_SUFFIX_MEMBER_REAL_TIME = "pinboard_msgs"
    }
}
