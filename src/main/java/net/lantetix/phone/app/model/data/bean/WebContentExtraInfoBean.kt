package net.lantetix.phone.app.model.data.bean

import android.os.Bundle

/**
 * 品牌館內文專用Extra資訊，用來取得廢標專用來源資訊
 */
class WebContentExtraInfoBean {
    /**
     * 廢標專用標頭資訊
     */
    var m1Title: String? = null
    /**
     * 廢標專用標頭資訊
     */
    var m2Title: String? = null
    /**
     * 廢標專用來源sub_menu_id
     */
    var subMenuId: Long = 0L
    /**
     * 品牌custom bundle
     */
    var customizedParentBundle: Bundle? = null
}
