/*
 * Keeps at most capacity entries and evicts the key whose last addData is oldest; keys holds that
 * order beside the map, and get leaves it unchanged.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel

class HashMapCacheModel<KEY, DATA>(private val capacity: Int) : IHashMapCacheModel<KEY, DATA> {

    private val map: HashMap<KEY, DATA> = HashMap()
    private val keys: ArrayList<KEY> = ArrayList(capacity)

    override fun addData(key: KEY, data: DATA) {
        // Removing first moves a re-added key to the newest slot without storing it twice.
        keys.remove(key)
        if (keys.size == capacity) {
            map.remove(keys[0])
            keys.removeAt(0)
        }
        map[key] = data
        keys.add(key)
    }

    override fun get(key: KEY): DATA? = map[key]
}
