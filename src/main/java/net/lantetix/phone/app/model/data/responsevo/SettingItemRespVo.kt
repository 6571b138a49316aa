/*
 * Describes one settings row before it becomes a SettingItemBean: display fields, a switch's
 * preference key, editor and default value, and login, avatar and nickname values. Getters return
 * defaults so the conversion can assert non-null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.app.model.data.bean.SettingItemBean

class SettingItemRespVo {

    var itemType: Int? = null
        get() = field ?: 0
    var settingIndex: Int? = null
        get() = field ?: 0
    var titleResId: Int? = null
        get() = field ?: Int.MIN_VALUE
    var subtitle: String? = null
        get() = field ?: ""
    /**
     * A row counts as enabled unless itemEnabled is explicitly set to false.
     */
    var itemEnabled: Boolean? = null
        get() = field ?: true
    var groupType: SettingItemBean.GroupType? = null
        get() = field ?: SettingItemBean.GroupType.OTHERS
    /**
     * switchEditor has no defaulting getter, so it can stay null.
     */
    var switchEditor: IEtBasePreference.IEditor? = null
    var switchPrefKey: String? = null
        get() = field ?: ""
    var switchPrefDefValue: Boolean? = null
        get() = field ?: false
    var isLogin: Boolean? = null
        get() = field ?: false
    var avatarUrl: String? = null
        get() = field ?: ""
    var nickname: String? = null
        get() = field ?: ""
    var hasNextPage: Boolean = false
}
