package net.lantetix.phone.helper

/**
 * Passes its tabType straight to EventTab and overrides it with the same value.
 */
class ParticipantTab(override val tabType: Short) : EventTab(tabType)
