package net.lantetix.phone.common.constant

import androidx.paging.PagedList

/**
 * 分頁加載的常數值
 */
object EtPagingConst {
    /**
     * 配置 [androidx.paging.PagedList] 時的基本設定資料
     */
    val newsPagedConfig: PagedList.Config
        get() = PagedList.Config.Builder()
            .setPageSize(25)
            .setPrefetchDistance(6)
            .setEnablePlaceholders(true)
            .build()
}
