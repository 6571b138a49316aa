/*
 * Contract for startup and menu data: app config, pre-roll config, tab messages, menus and the API
 * list. It mixes Callback methods tagged by reqTag, a Flow method, a synchronous call and a Single
 * group behind rx().
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback
import java.util.ArrayList

interface IEntryApiModel {
    fun rx(): RxApi
    fun getMenu(reqTag: String, compositeCall: CompositeCall, callback: Callback<ArrayList<MenuRespVo>>?)
    fun getTabMenu(url: String, reqTag: String, compositeCall: CompositeCall, callback: Callback<TabMenuRespVo>?)
    fun getTabMenuFlow(url: String, chsType: Int): Flow<TabMenuBean>
    /**
     * Returns the response as a plain value rather than through a callback or stream, so the
     * caller's thread waits for it. The result can be null, which callers must handle.
     */
    fun waitApiList(): ApiListRespVo?

    interface RxApi {
        fun getAppConfigRx(): Single<ConfigBean>
        fun getPreRollConfigRx(): Single<PreRollConfigBean>
        fun getTabMessage(): Single<TabMessageBean>
        // Returns the raw TabMenuRespVo, whereas the other Rx methods here emit mapped beans.
        fun getTabMenuRx(url: String): Single<TabMenuRespVo>
        fun getMenuList(): Single<List<MenuCampaignBean>>
        fun getApiListRx(url: String): Single<ApiListBean>
    }
}
