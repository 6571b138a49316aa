package net.lantetix.phone.app.view.viewmodel.impl

/**
 * 目前查看的是第幾頁及其內容的總量
 */
data class PageCount(
    val pageIndex: Int,
    val listCount: Int
)
