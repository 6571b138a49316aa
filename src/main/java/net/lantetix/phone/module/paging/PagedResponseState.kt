package net.lantetix.phone.module.paging

/**
 * 用來表示分頁載入資料時的各種狀態
 *
 */
sealed class PagedResponseState(initialLoad: Boolean) {

    /**
     * true 表示初始的[PagedList] load
     * false 表示接續的[PagedList] after
     */
    open val isInitialLoad: Boolean = initialLoad

    companion object {

        /**
         * 根據 HTTP 的 status code 來判斷所代表 API 的狀態，同時會配合接續的 session key 是否存在來決定是否有更多的資料可請求。
         * st == 200 : API 有正常回應，有資料時為[PagedSuccess]，沒有資料時為[PagedEmptyList]
         * st == 204 且沒有資料 : API 有正常回應，不過也表示沒有更多資料[PagedNoMore]
         * st == 204 且有資料 : API 有正常回應，有資料可載入[PagedSuccess]
         * st == 201,202,203,205...299: API 有正常回應跟 st == 204 相同
         * st == 404 : 同 st == 204
         * st == 400 : HTTP 異常狀態，用來顯示錯誤訊息
         * 其他 : HTTP 異常狀態，錯誤訊息帶有 status code
         */
        fun getState(isInitialLoad: Boolean, httpStatusCode: Int, isEmpty: Boolean, hasSession: Boolean):
                PagedResponseState = when {
            httpStatusCode == 200 -> if (isEmpty) PagedEmptyList(isInitialLoad) else PagedSuccess(isInitialLoad, hasSession)
            // Must follow the 200 branch: an empty 200 is an empty list, but an empty 201-299 or
            // 404 means no more data. 204 already falls in 201..299.
            httpStatusCode == 204 || httpStatusCode in 201..299 || httpStatusCode == 404 ->
                if (isEmpty) PagedNoMore(isInitialLoad) else PagedSuccess(isInitialLoad, hasSession)
            // Only 400 gets a fixed message; any other code, e.g. 500, gives "Error status code
            // 500".
            httpStatusCode == 400 -> PagedError(isInitialLoad, "HTTP_BAD_REQUEST")
            else -> PagedError(isInitialLoad, "Error status code $httpStatusCode")
        }
    }
}
