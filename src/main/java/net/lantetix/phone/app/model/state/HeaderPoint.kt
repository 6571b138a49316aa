package net.lantetix.phone.app.model.state

/**
 * 會員頁 header 點紅利事件
 */
data class HeaderPoint(val point: Int) : MemberCenterClickEvent(true) {

  /**
   * 是否等著要重新 request userInfo
   */
  fun needReload() = point == -1

  /**
   * 是否資料正在 loading
   */
  fun isLoading() = point == -2

  /**
   * 紅利是否無法於 eTMall 使用
   */
  fun isEtmallInvalidBound() = point == -3
}
