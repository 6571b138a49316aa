/*
 * Tab list state: loading, failed, or loaded. Only Success carries the tab beans.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.TabBean

sealed class TabListState {
    object Loading : TabListState()
    object Error : TabListState()

    data class Success(val tabBeanList: List<TabBean>) : TabListState()
}
