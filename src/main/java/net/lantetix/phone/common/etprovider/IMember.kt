/*
 * Declares the login state and point info shared by member types.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.phone.app.model.data.bean.PointInfoBean

interface IMember {
    val userId: String
    val isLogin: Boolean
    fun logout()
    var pointInfo: PointInfoBean?
}
