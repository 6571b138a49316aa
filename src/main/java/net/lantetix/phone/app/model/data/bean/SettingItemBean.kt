/*
 * Holds the state of one settings list row: display text, enabled flag, group, login and avatar
 * details, and the preference editor, key and default value behind a switch. Every field is
 * mutable, so a row can be updated in place.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.widget.IDiffDataHook

/**
 * Model for a setting list item.
 */
data class SettingItemBean(
    var itemType: Int,
    var titleResId: Int,
    var subtitle: String,
    var itemEnabled: Boolean,
    var groupType: GroupType,
    var switchEditor: IEtBasePreference.IEditor?,
    var switchPrefKey: String,
    var switchPrefDefValue: Boolean,
    var settingIndex: Int,
    var isLogin: Boolean,
    var avatarUrl: String,
    var nickname: String,
    var hasNextPage: Boolean
) : IDiffDataHook {

    // Fixed at construction from the initial title resource id
    override val identifier: Long = titleResId.toLong()

    /**
     * Replaces the editor, key and default value in one call, so the three switch fields are set
     * together.
     */
    fun setSwitchPref(editor: IEtBasePreference.IEditor, key: String, defValue: Boolean) {
        switchEditor = editor
        switchPrefKey = key
        switchPrefDefValue = defValue
    }

    enum class GroupType {
        MEMBER, PUSH, OTHERS
    }
}
