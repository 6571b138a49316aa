/*
 * Maps a real-time entry to a launcher entry with the real-time launch type.
 */
@file:JvmName("RealTimeBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.utils.EtMainMenuSelector

fun RealTimeBean.toLauncher(): LauncherBean {
    // Feature type is looked up from the type string.
    val featureType = EtMainMenuSelector.toRealTimeFeatureType(this.type)
    return LauncherBean(id, title, type, url, featureType).apply {
        launchType = EtConst.LAUNCH_TYPE_REALTIME
    }
}
