package net.lantetix.phone.app.model.state

import net.lantetix.phone.common.constant.EtDefaultConst

/**
 * 會員頁 header 點紅利事件
 */
data class HeaderPoint(val point: Int) : MemberCenterClickEvent(true) {

  /**
   * 是否等著要重新 request userInfo
   */
  fun needReload() = point == EtDefaultConst.INT_ERROR_POINT

  /**
   * 是否資料正在 loading
   */
  fun isLoading() = point == EtDefaultConst.INT_INIT_POINT

  /**
   * 紅利是否無法於 eTMall 使用
   */
  fun isEtmallInvalidBound() = point == EtDefaultConst.INT_INVALID_POINT
}
