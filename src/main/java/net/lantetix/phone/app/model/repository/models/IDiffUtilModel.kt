package net.lantetix.phone.app.model.repository.models

import androidx.recyclerview.widget.DiffUtil
import net.lantetix.module.common.widget.IDiffDataHook

/**
 * Diffs the last two lists handed to [setList] by item id and hash code.
 */
interface IDiffUtilModel {
    fun setList(list: List<IDiffDataHook>?)
    fun getDiffResult(): DiffUtil.Callback
}
