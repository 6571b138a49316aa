package net.lantetix.phone.app.model.repository.models.impl

import androidx.recyclerview.widget.DiffUtil
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.app.model.repository.models.IDiffUtilModel

/**
 * Default implementation of [IDiffUtilModel]
 */
internal class DiffUtilModel(logTag: String) : BaseModel(logTag), IDiffUtilModel {

  /**
   * ID list of the old list
   */
  private var oldIdList = listOf<Long>()

  /**
   * **hashCode** list of the old list
   */
  private var oldHashList = listOf<Int>()

  /**
   * ID list of the new list
   */
  private var newIdList = listOf<Long>()

  /**
   * **hashCode** list of the new list
   */
  private var newHashList = listOf<Int>()

  /**
   * Each call turns the previous new list into the old one, so a diff always compares the last two
   * calls. On the first call the old list is empty, and null counts as empty.
   */
  override fun setList(list: List<IDiffDataHook>?) {
    
    // Records the old list and save it for later use
    oldIdList = newIdList
    oldHashList = newHashList

    // Saves the id list and hash list of the new list
    newIdList = list?.map { it.identifier } ?: listOf()
    // Contents are compared through hash codes captured here, so a change made to an item after
    // this call is not seen.
    newHashList = list?.map { it.hashCode() } ?: listOf()

  }

  override fun getDiffResult(): DiffUtil.Callback {

    // The callback keeps the current list references. setList assigns new lists rather than
    // mutating these, so a later call does not alter a returned result.
    val result = DiffResult(oldIdList, oldHashList, newIdList, newHashList)
    etLog.d("[getDiffResult] old: ", result.oldListSize, " -> new: ", result.newListSize)
    return result

  }

  /**
   * Result of the diff algorithm
   *
   * @constructor
   *
   * @param oldIdList ID list of the old list
   * @param oldHashList **hashCode** list of the old list
   * @param newIdList ID list of the new list
   * @param newHashList **hashCode** list of the new list
   */
  private inner class DiffResult(
    private val oldIdList: List<Long>,
    private val oldHashList: List<Int>,
    private val newIdList: List<Long>,
    private val newHashList: List<Int>
  ) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
      return oldIdList.size
    }

    override fun getNewListSize(): Int {
      return newIdList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldIdList[oldItemPosition] == newIdList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldHashList[oldItemPosition] == newHashList[newItemPosition]
    }

  }

}
