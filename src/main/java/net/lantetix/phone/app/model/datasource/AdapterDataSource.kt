/*
 * Splices extra items into pages loaded from a wrapped positional source, so that each item's
 * predictPosition becomes its index in the merged list. Invalidation state and callbacks are
 * handed to the main source, and a change in the extra source invalidates it through
 * onInvalidated. Both load paths refresh extraData first. The two calc helpers then map merged
 * positions back to main positions. loadInitial makes a probe load to learn the main total, then a
 * page-aligned reload from the main source, which it trims, fills with extras and aligns to the
 * page size.
 */
package net.lantetix.phone.app.model.datasource

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import kotlin.math.max
import kotlin.math.min

/** 以 [mainDataSource] 為主要資料來源，結合 [extraAdapterDataSource] 並將 [extraData] 分散插入至各頁面，以達到使各頁資料數量一致的效果 */
class AdapterDataSource(
    private val mainDataSource: PositionalDataSource<IAdapterData>,
    private val extraAdapterDataSource: IExtraAdapterDataSource
) : PositionalDataSource<IAdapterData>(), IExtraAdapterDataSource.InvalidationObserver {

    /**
     * A snapshot of the extra items, taken at the start of each load and read by both calc helpers
     * and both merge loops.
     */
    private var extraData: List<ExtraAdapterDataBean> = listOf()

    init {
        // The observer is weak, so the extra source does not keep this instance alive, while its
        // changes still reach onInvalidated.
        extraAdapterDataSource.addWeakObserver(this)
    }

    /**
     * Callbacks go on the main source, so they fire when invalidate() below invalidates the main
     * source.
     */
    override fun addInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
        mainDataSource.addInvalidatedCallback(onInvalidatedCallback)
    }

    /**
     * Subtracts the extras whose predictPosition falls inside the inclusive merged range. For
     * example, start 10 and loadSize 20 give end 29, and extras at 12 and 25 leave 18 main items.
     */
    private fun calcMainLoadSize(start: Int, loadSize: Int): Int {
        val end = start + loadSize - 1 // - 1 : 包含此位置
        val count = extraData.count {
            return@count start <= it.predictPosition && it.predictPosition <= end
        }
        return loadSize - count
    }

    /**
     * Every extra placed before the position pushes main items one step later. For example, with
     * extras at 3 and 15, position 10 maps to main position 9; the result never goes below 0.
     */
    private fun calcMainStartPosition(position: Int): Int {
        val shiftCount = extraData.count {
            return@count it.predictPosition < position
        }
        return max(position - shiftCount, 0)
    }

    override fun invalidate() {
        mainDataSource.invalidate()
    }

    override val isInvalid: Boolean
        get() {
            return mainDataSource.isInvalid
        }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<IAdapterData>) {
        extraData = extraAdapterDataSource.getData()
        // The probe asks for one page from 0, only to learn the main totalCount.
        val newParams = LoadInitialParams(0, params.pageSize, params.pageSize, params.placeholdersEnabled)

        mainDataSource.loadInitial(newParams, object : LoadInitialCallback<IAdapterData>() {
            override fun onResult(data: List<IAdapterData>, position: Int) {
                callback.onResult(data, position)
            }

            override fun onResult(data: List<IAdapterData>, position: Int, totalCount: Int) {
                if (data.isEmpty()) {
                    callback.onResult(data, position, totalCount)
                    return
                }
                var total = totalCount
                // The total grows while the loop runs, so extras that follow one another each
                // count. For example, total 10 with extras at 10 and 11 gives 11 and then 12;
                // extras further out are left out.
                extraData.forEach {
                    if (it.predictPosition <= total) total++
                }

                val adjustedStartPosition = computeInitialLoadPosition(params, total)
                val adjustedLoadSize = computeInitialLoadSize(params, adjustedStartPosition, total)
                val adjustedParams = LoadInitialParams(adjustedStartPosition, adjustedLoadSize, params.pageSize, params.placeholdersEnabled)

                val mainStartPosition = calcMainStartPosition(adjustedParams.requestedStartPosition)
                val mainLoadSize = calcMainLoadSize(adjustedParams.requestedStartPosition, adjustedParams.requestedLoadSize)
                val pageSize = adjustedParams.pageSize

                // The main start is rounded down to a page boundary. If that moves it, one more
                // page is requested so the needed items are still covered. For example, pageSize
                // 20 and start 45 become 40, with the load size raised by 20.
                mainDataSource.loadInitial(
                    LoadInitialParams(mainStartPosition / pageSize * pageSize, mainLoadSize + if ((mainStartPosition / pageSize * pageSize) < mainStartPosition) pageSize else 0, pageSize, adjustedParams.placeholdersEnabled),
                    object : LoadInitialCallback<IAdapterData>() {
                        override fun onResult(data: List<IAdapterData>, position: Int) {
                            callback.onResult(data, position)
                        }

                        override fun onResult(data: List<IAdapterData>, position: Int, totalCount: Int) {
                            if (data.isEmpty()) {
                                callback.onResult(data, position, totalCount)
                                return
                            }

                            // Drops the rows before mainStartPosition, measured from the position
                            // the main source returned, and keeps at most mainLoadSize rows.
                            val mergedData = data.toMutableList().subList(max(mainStartPosition - position, 0), min(max(mainStartPosition - position, 0) + mainLoadSize, data.size))

                            val startPosition = adjustedParams.requestedStartPosition
                            val loadSize = adjustedParams.requestedLoadSize
                            // Each insert shifts later rows. Extras before the start, extras past
                            // the current end and extras that arrive once the page is full are
                            // skipped.
                            extraData.forEach {
                                if (it.predictPosition < startPosition) return@forEach
                                if (mergedData.size >= loadSize) return@forEach
                                val index = it.predictPosition - startPosition
                                if (index > mergedData.size) return@forEach
                                mergedData.add(index, it)
                            }

                            // 非最後一頁時，將資料數量對齊 pageSize
                            val nextPageStartPosition = mergedData.size + adjustedParams.requestedStartPosition
                            // The last page keeps everything. Other pages longer than one page are
                            // cut to whole pages, so 47 rows with pageSize 20 keep 40.
                            val align = if (nextPageStartPosition == total) {
                                mergedData
                            } else {
                                val alignSize = if (mergedData.size <= pageSize) {
                                    mergedData.size
                                } else {
                                    mergedData.size / pageSize * pageSize
                                }
                                mergedData.subList(0, alignSize)
                            }

                            // The merged total makes placeholders count the extras too.
                            callback.onResult(align, adjustedParams.requestedStartPosition, total)
                        }
                    }
                )
            }
        })
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<IAdapterData>) {
        extraData = extraAdapterDataSource.getData()
        // Same position mapping as loadInitial, but with no page alignment.
        val startPosition = calcMainStartPosition(params.startPosition)
        val loadSize = calcMainLoadSize(params.startPosition, params.loadSize)

        mainDataSource.loadRange(
            LoadRangeParams(startPosition, loadSize),
            object : LoadRangeCallback<IAdapterData>() {
                override fun onResult(data: List<IAdapterData>) {
                    val mergedData = data.toMutableList()
                    val startPosition = params.startPosition
                    val loadSize = params.loadSize
                    extraData.forEach {
                        if (it.predictPosition < startPosition) return@forEach
                        if (mergedData.size >= loadSize) return@forEach
                        val index = it.predictPosition - startPosition
                        if (index > mergedData.size) return@forEach
                        mergedData.add(index, it)
                    }
                    callback.onResult(mergedData)
                }
            }
        )
    }

    override fun onInvalidated() {
        // This invalidates the main source, which fires the callbacks registered through
        // addInvalidatedCallback.
        invalidate()
    }

    override fun removeInvalidatedCallback(onInvalidatedCallback: DataSource.InvalidatedCallback) {
        mainDataSource.removeInvalidatedCallback(onInvalidatedCallback)
    }

}
