@file:JvmName("TagBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.utils.EtMainMenuSelector

/**
 * Every tag launches with launchType 6, whichever type string it carries.
 */
fun TagBean.toLauncher(): LauncherBean {
    val featureType = EtMainMenuSelector.toTagFeatureType(type)
    // Fall back to the JSON payload when no URL is set
    val launchUrl = if (url.isBlank()) json else url
    return LauncherBean(id, title, type, launchUrl, featureType).apply {
        launchType = 6
    }
}
