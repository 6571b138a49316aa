package net.lantetix.phone.module.paging

/**
 * 表示 API Response 沒有更多的資料
 *
 */
data class PagedNoMore(override val isInitialLoad: Boolean) : PagedResponseState(isInitialLoad)
