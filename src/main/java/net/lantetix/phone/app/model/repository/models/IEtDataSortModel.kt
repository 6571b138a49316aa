package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 使用EtDataSortHelper時需要提供的一些資訊
 */
interface IEtDataSortModel {
    /** icon與其他區塊資料 getter */
    var widgetGetter: () -> AdapterData?
    /** 廣告資料 */
    var adListGetter: () -> List<AdBean>?
    /** 報導列表資料 */
    var coverageListGetter: () -> List<CoverageListBean>?
    /** 真人直播 getter  */
    var suddenlyLiveListGetter: () -> List<AdapterData>?
    /** 分類裡資料  */
    var mainListGetter: () -> List<AdapterData>?

    /**
     * 取得會穿插在資料裡的 extra data
     * @param limit 取得數量上限
     */
    fun getExtraDataList(limit: Int): List<ExtraAdapterDataBean>
}
