package net.lantetix.phone.app.model.repository.models

/**
 * A small key-value cache of limited capacity.
 */
interface IHashMapCacheModel<KEY, DATA> {
    fun addData(key: KEY, data: DATA)
    fun get(key: KEY): DATA?
}
