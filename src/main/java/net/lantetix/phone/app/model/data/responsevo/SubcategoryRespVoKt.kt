/*
 * Converts a parsed subcategory into a SubcategoryBean tagged as a badge item for adapter display.
 */
@file:JvmName("SubcategoryRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * The !! reads never throw because each getter replaces null with a default; dataType and
 * updateTime are fixed values here, not parsed ones.
 */
fun SubcategoryRespVo.toSubcategory() = SubcategoryBean(
    id = id!!,
    title = title!!,
    subtitle = subtitle!!,
    img = img!!,
    icon = icon!!,
    description = description!!,
    url = url!!,
    isFocus = isFocus!!,
    firstVideoImg = firstVideoImg!!,
    firstVideoAdult = isFirstVideoAdult!!,
    firstVideoUpdateTime = firstVideoUpdateTime!!,
    dataType = AdapterData.TYPE_SUBCATEGORY_BADGE,
    imageResId = imageResId!!,
    label = label!!,
    updateTime = 0L
)
