package net.lantetix.phone.module.paging

/**
 * 表示 API Response 是成功取得，但是卻沒有資料
 *
 */
data class PagedEmptyList(override val isInitialLoad: Boolean) : PagedResponseState(isInitialLoad)
