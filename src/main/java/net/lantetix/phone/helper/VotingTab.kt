package net.lantetix.phone.helper

/**
 * 投票用的 tab
 *
 * @property tabType 此 tab 的 tab type
 */
class VotingTab(override val tabType: Short) : EventTab(tabType)
