/*
 * Callback for list emptiness changes, fired by the paged adapter.
 */
package net.lantetix.module.common.widget

interface IListListener {
    /**
     * 通知當列表為空時的狀態改變。<br/>
     * 每當資料載入完成時，會檢查資料總筆數，並呼叫此方法。
     */
    fun onEmptyStateChanged()
}
