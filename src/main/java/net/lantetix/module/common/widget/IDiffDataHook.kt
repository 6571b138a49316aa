package net.lantetix.module.common.widget

/**
 * An item of a diffed list: [identifier] tells items apart, hashCode tells whether an item's
 * contents changed.
 */
interface IDiffDataHook {
    val identifier: Long
}
