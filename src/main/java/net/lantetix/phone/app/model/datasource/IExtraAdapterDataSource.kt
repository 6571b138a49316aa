package net.lantetix.phone.app.model.datasource

import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean

/**
 * A source of extra items (ads, weather, coverage…) placed among the main list items at their
 * predicted positions. Observers are told when the extra items change.
 */
interface IExtraAdapterDataSource {

    fun getData(): List<ExtraAdapterDataBean>

    fun addWeakObserver(observer: InvalidationObserver)

    fun removeObserver(observer: InvalidationObserver)

    interface InvalidationObserver {
        fun onInvalidated()
    }
}
