package net.lantetix.phone.database

/**
 * Gives the ids already read, of one channel ([cid]) and kind ([type]) of the have-read table.
 */
interface IHaveReadListGetter {
    fun getListByType(cid: Short, type: Short): List<Long>?
}
