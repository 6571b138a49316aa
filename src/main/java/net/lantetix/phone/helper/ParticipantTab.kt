package net.lantetix.phone.helper

import net.lantetix.phone.common.constant.NETabTypeConst

/**
 * Passes its tabType straight to EventTab and overrides it with the same value; by default the
 * event's participant list tab.
 */
class ParticipantTab(override val tabType: Short = NETabTypeConst.TYPE_PARTICIPANT_LIST) : EventTab(tabType)
