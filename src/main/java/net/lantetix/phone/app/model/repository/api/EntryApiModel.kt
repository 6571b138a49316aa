/*
 * EntryApiModel sends the app's entry-time requests (API list, app config, menus, tab menu, tab
 * message and pre-roll config) through an injected IEtRetrofitApi and maps each response into a
 * bean. Calls come in three styles: Rx Singles, a Flow, and callback methods that attach to a
 * caller's CompositeCall and enqueue. Endpoint URLs for the menu, tab message, app config and
 * pre-roll calls are read from the injected IEtAppData at call time, so those values must be
 * loaded before those methods run. waitApiList is the only blocking call, and the API-list
 * requests take their URL from the caller or a fixed string.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.data.queryvo.ApiListQueryVo
import net.lantetix.phone.app.model.data.requestvo.ConfigReqVo
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toApiList
import net.lantetix.phone.app.model.data.responsevo.toAppConfig
import net.lantetix.phone.app.model.data.responsevo.toBean
import net.lantetix.phone.app.model.data.responsevo.toCampaign
import net.lantetix.phone.app.model.data.responsevo.toPreRollConfig
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.CountryCodeUtils
import org.koin.core.component.inject
import retrofit2.Callback

class EntryApiModel(
    logTag: String
) : BaseApiModel(logTag), IEntryApiModel, IEntryApiModel.RxApi {

    /**
     * Both dependencies are resolved through Koin on first access, not when the constructor runs.
     */
    private val api by inject<IEtRetrofitApi>()
    private val appData by inject<IEtAppData>()

    // 各請求共用的 request tag，第一次使用時才建立
    private val apiListTag by lazy { buildReqTag("apiList") }
    private val appConfigTag by lazy { buildReqTag("appConfig") }
    private val menuListTag by lazy { buildReqTag("menuList") }
    private val tabMessageTag by lazy { buildReqTag("tabMessage") }
    /**
     * getTabMenuFlow and getTabMenuRx share this tag, so both requests carry the same tag, while
     * getTabMenu uses the tag its caller passes in.
     */
    private val tabMenuTag by lazy { buildReqTag("tabMenu") }

    /**
     * The query parameters are rebuilt from a new ApiListQueryVo on every call, so each request
     * reads their current values.
     */
    override fun getApiListRx(url: String): Single<ApiListBean> {
        val tag = apiListTag
        val queryParams = ApiListQueryVo().queryParams
        return api
            .getApiListRx(tag, url, queryParams)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .map { respVo -> respVo.toApiList() }
    }

    /**
     * The menu URL is read from configBean on each call. The request runs asynchronously through
     * enqueue, and its result reaches callback wrapped in SimpleRetrofitCallback together with
     * reqTag.
     */
    override fun getMenu(reqTag: String, compositeCall: CompositeCall, callback: Callback<ArrayList<MenuRespVo>>?) {
        val apiMenu = appData.configBean.menu
        api.getMenu(reqTag, apiMenu)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * 送出 tab menu 的請求
     * @param url 網址
     * @param reqTag 請求的 tag
     */
    override fun getTabMenu(
        url: String,
        reqTag: String,
        compositeCall: CompositeCall,
        callback: Callback<TabMenuRespVo>?
    ) {
        api.getTabMenu(reqTag, url)
            .attachTo(compositeCall)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(SimpleRetrofitCallback(reqTag, callback))
    }

    /**
     * Each emitted response body is mapped with the caller's chsType, so the same URL can give
     * differently mapped TabMenuBeans.
     */
    override fun getTabMenuFlow(url: String, chsType: Int): Flow<TabMenuBean> {
        return api.getTabMenuFlow(tabMenuTag, url)
            .setupForResponseBody(etLog.tag, tabMenuTag, url)
            .map { it.toTabMenu(chsType) }
    }

    override fun getTabMenuRx(url: String): Single<TabMenuRespVo> {
        return api
            .getTabMenuRx(tabMenuTag, url)
            .setRetrofitSettings(etLog.tag, tabMenuTag, url)
    }

    /**
     * mapNotNull drops null entries. For example, a response list of three items with one null
     * yields two MenuCampaignBeans.
     */
    override fun getMenuList(): Single<List<MenuCampaignBean>> {
        val apiMenu = appData.configBean.menu
        val tag = menuListTag
        return api
            .getMenuList(tag, apiMenu)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .map { menuRespVoList -> menuRespVoList.mapNotNull { it?.toCampaign() } }
    }

    override fun getTabMessage(): Single<TabMessageBean> {
        val apiTabMessage = appData.apiList.apiTabMessage
        val tag = tabMessageTag
        return api
            .getTabMessage(tag, apiTabMessage)
            .setRetrofitSettings(etLog.tag, tag, apiTabMessage)
            .map { respVo -> respVo.toBean() }
    }

    /**
     * The country code is set only when it is non-empty. Otherwise the request keeps ConfigReqVo's
     * default value.
     */
    override fun getAppConfigRx(): Single<ConfigBean> {
        val apiUrl = appData.apiList.apiAppConfig
        val configReqVo = ConfigReqVo().apply {
            val countryCode = CountryCodeUtils.countryCodeForChinaFilter
            if (countryCode.isNotEmpty()) {
                setCountryCode(countryCode)
            }
        }

        val tag = appConfigTag
        return api
            .postAppConfigRx(tag, apiUrl, configReqVo)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .map { configRespVo -> configRespVo!!.toAppConfig() }
    }

    override fun getPreRollConfigRx(): Single<PreRollConfigBean> {
        val adUrl: String = appData.apiList.apiImaPreRoll
        // Unlike the other requests, this one builds a fresh tag on every call instead of reusing
        // a lazily cached one.
        val reqTag: String = buildReqTag("preRollConfig")
        return api
            .getPreRollConfig(reqTag, adUrl)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .map { respVo -> respVo!!.toPreRollConfig() }
    }

    /**
     * The class implements RxApi itself, so the Rx view is this same instance.
     */
    override fun rx(): IEntryApiModel.RxApi = this

    /**
     * This call uses execute, which blocks the calling thread until the response arrives. It
     * returns null either when an IOException occurs or when body() is null. Exceptions that are
     * not IOExceptions propagate to the caller.
     */
    override fun waitApiList(): ApiListRespVo? {
        val tag = apiListTag
        return try {
            val queryParams = ApiListQueryVo().queryParams
            api.getApiList(tag, "https://api.portal.example/star/v2/apilist/get_app_constant.php", queryParams)
                .setLogTag(etLog.tag)
                .setRequestTag(tag)
                .execute()
                .body()
        } catch (e: IOException) {
            // A null exception message is logged as the text "null", because toString is called on
            // the nullable value.
            etLog.e(e.message.toString())
            null
        }
    }
}
