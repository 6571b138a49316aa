/*
 * Keeps the ids of items already read and, as an Observable, notifies registered observers when
 * asked after setIds or an adding setId. bindHaveRead flags an item whose id is listed. After
 * release, or setIds(null), the list is null, so setId returns false and bindHaveRead does nothing
 * until setIds supplies a list.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.app.model.data.bean.HaveReadBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import java.util.Observable

/**
 * 已讀ID清單
 */
class HaveReadIdModel : Observable(), IHaveReadIdModel {

    private var ids: ArrayList<Long>? = ArrayList()

    fun setIds(ids: List<Long>?, shouldNotify: Boolean) {
        this.ids = ids?.toArrayList()
        this.ids ?: return

        if (shouldNotify && countObservers() > 0) {
            setChanged()
            notifyObservers()
        }
    }

    /**
     * Returns false when the id was newly added or the list is null, and true when the id is null
     * or already present.
     */
    fun setId(id: Long?, shouldNotify: Boolean): Boolean {
        ids ?: return false

        if (id != null && !ids!!.contains(id)) {
            ids!!.add(id)

            if (shouldNotify && countObservers() > 0) {
                setChanged()
                notifyObservers()
            }

            return false
        }

        return true
    }

    override fun bindHaveRead(data: IHaveReadAccess?) {
        // Items already flagged are skipped, so the flag is only ever set, never cleared.
        if (ids != null && data != null && !data.isHaveRead) {
            if (ids!!.contains(data.id)) {
                data.isHaveRead = true
            }
        }
    }

    override fun release() {
        ids = null
        deleteObservers()
    }

    /**
     * interface of the data can check the have read data
     */
    interface IHaveReadAccess {
        val haveReadBean: HaveReadBean
        var id: Long
        var isHaveRead: Boolean
    }
}
