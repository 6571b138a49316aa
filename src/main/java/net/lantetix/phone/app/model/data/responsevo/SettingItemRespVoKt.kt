/*
 * Builds a SettingItemBean from a SettingItemRespVo; the defaulting getters keep every !! from
 * throwing, and switchEditor is passed through as it is, possibly null.
 */
@file:JvmName("SettingItemRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SettingItemBean

fun SettingItemRespVo.toSettingItem(): SettingItemBean =
    SettingItemBean(
        itemType!!,
        titleResId!!,
        subtitle!!,
        itemEnabled!!,
        groupType!!,
        switchEditor,
        switchPrefKey!!,
        switchPrefDefValue!!,
        settingIndex!!,
        isLogin!!,
        avatarUrl!!,
        nickname!!,
        hasNextPage
    )
