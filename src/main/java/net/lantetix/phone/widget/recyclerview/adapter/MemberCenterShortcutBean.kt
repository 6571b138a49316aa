package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Support for member shortcut item bean.
 *
 * @property imageResId drawable resource id
 * @property textResId string resource id
 * @property needMemberAuthority true if need member's authority; false otherwise
 *
 */
data class MemberCenterShortcutBean(
    @DrawableRes val imageResId: Int,
    @StringRes val textResId: Int,
    val needMemberAuthority: Boolean
)
