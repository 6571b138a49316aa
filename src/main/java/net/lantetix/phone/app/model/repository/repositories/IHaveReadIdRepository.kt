/*
 * Declares read-state tracking for repositories that extend it, exposing the model and the DAO
 * that back it.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.database.dao.HaveReadDao

interface IHaveReadIdRepository {
    val haveReadIdModel: IHaveReadIdModel
    val haveReadDao: HaveReadDao

    fun destroy()
    fun clearHaveReadTasks()
    fun refreshHaveRead()
    /**
     * Returns the read ids through a callback rather than a return value, selected by the cid and
     * type values.
     */
    fun getReadListFromDB(cid: Short, type: Short, response: (List<Long>) -> Unit)
}
