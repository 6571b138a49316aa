package net.lantetix.phone.module.paging

/**
 * 表示 API Response 是正常的情況並且有資料可載入，同時伴隨著是否尚有更多的資料的狀態
 *
 */
data class PagedSuccess(override val isInitialLoad: Boolean, val hasSession: Boolean) : PagedResponseState(isInitialLoad)
