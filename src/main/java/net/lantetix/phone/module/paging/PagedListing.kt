package net.lantetix.phone.module.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * 用來保存 API Response 所需要資訊的物件，會由[DataSource]的結果提供
 *
 */
data class PagedListing<T : Any>(
        /**
         * [PagedList]的資料來源。每次使用結果變更或是發生錯誤時將會重新發布
         */
        val pagedList: LiveData<PagedList<T>>,

        /**
         * [pagedList]目前資料的狀態
         */
        val responseState: LiveData<PagedResponseState>,

        /**
         * [pagedList]的資料是否要繼續請求載入
         */
        val dataLoadState: LiveData<PagedDataLoadState>,

        /**
         * 取消 API 請求後續的資料
         */
        val cancel: () -> Unit
)
