package net.lantetix.phone.helper

import net.lantetix.phone.common.constant.NETabTypeConst

/**
 * class for clip video tab; by default the event's video list tab
 */
class ClipVideoTab(tabTypeParam: Short = NETabTypeConst.TYPE_VIDEO_LIST) : EventTab(tabType = tabTypeParam) {
    /**
     * Kept so tabType returns the value passed to the constructor.
     */
    override val tabType: Short = tabTypeParam
}
