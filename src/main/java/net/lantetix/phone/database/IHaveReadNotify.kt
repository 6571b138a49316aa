package net.lantetix.phone.database

/**
 * Told when the read ids of one channel ([cid]) and kind ([type]) have changed.
 */
interface IHaveReadNotify {
    fun onReadStateChanged(cid: Short, type: Short, ids: List<Long>?)
}
