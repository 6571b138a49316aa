package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.repository.models.IEtDataSortModel
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Default implementation of [IEtDataSortModel]
 */
internal class EtDataSortModel(logTag: String) : BaseModel(logTag), IEtDataSortModel {

  override var mainListGetter: () -> List<AdapterData>? = { null }

  override var coverageListGetter: () -> List<CoverageListBean>? = { null }

  override var adListGetter: () -> List<AdBean>? = { null }

  override var suddenlyLiveListGetter: () -> List<AdapterData>? = { null }

  override var widgetGetter: () -> AdapterData? = { null }

  override fun getExtraDataList(limit: Int): List<ExtraAdapterDataBean> {

    // A non-positive limit yields no extra items at all.
    if (limit <= 0) {
      return emptyList()
    }

    // Order matters: coverage first, then ads by position, then live items, and finally the
    // widget. Because the widget is prepended last it ends at index 0, and every earlier entry
    // moves down.
    return ArrayList<ExtraAdapterDataBean>()
        .apply {

          // Cases that uses position:
          //   * coverage
          //   * editors
          (coverageListGetter
              .invoke()
              ?.filter { it.pos <= limit }
              ?.sortedBy { it.pos })
              ?.also { coverageList ->
                if (coverageList.isNotEmpty()) {
                  // Coverage pos is treated as 1-based and turned into a 0-based slot, while ad
                  // positions are used unchanged.
                  mergeByPosition(this, coverageList) { coverageList[it].pos - 1 }
                }
              }

          // Ads are merged by position as well, same as coverage
          (adListGetter.invoke()
              ?.filter { it.position <= limit }
              ?.sortedBy { it.position })
              ?.also { editorsList ->
                if (editorsList.isNotEmpty()) {
                  // Ads are merged after coverage, so they push coverage entries at or after their
                  // position further down.
                  mergeByPosition(this, editorsList) { editorsList[it].position }
                }
              }

          (suddenlyLiveListGetter.invoke())
              ?.also { suddenlyLiveList ->
                if (suddenlyLiveList.isNotEmpty()) prependItems(this, suddenlyLiveList)
              }

          // Cases that are fixed on top:
          //   * header widget
          (widgetGetter.invoke())?.also { headerWidget -> prependItems(this, listOf(headerWidget)) }

        }

  }

  companion object {

    /**
     * Add items to the ArrayList assuming that they all have to be added to the beginning.
     * [arrayList] must be a pre-built ArrayList, and it has to contain **ExtraAdapterDataBean**
     * Update the sequence and prepend the data to the original extra data list. After this method
     * returns, [arrayList] will be changed to its updated state.
     *
     * @param arrayList the input ArrayList
     * @param dataList the list of [AdapterData] that want to be added to the ArrayList
     */
    private fun prependItems(arrayList: ArrayList<ExtraAdapterDataBean>, dataList: List<AdapterData>) {

      val length = dataList.size
      // This walks from the end, shifting each entry down by the number prepended. It stops at the
      // first negative predictPosition, and entries before that one keep theirs.
      for (i in arrayList.size - 1 downTo 0) {
        val bean = arrayList[i]
        if (bean.predictPosition < 0) {
          break
        }
        bean.predictPosition += length
      }

      // Item order is preserved
      arrayList
          .addAll(
              0,
              dataList.mapIndexed { index, adapterData ->
                ExtraAdapterDataBean(
                    data = adapterData,
                    predictPosition = index
                )
              }
          )

    }

    /**
     * Update the sequence and merge the data into the original extra data list. After this method
     * returns, [dataList] will be changed to its updated state.
     *
     * @param dataList the input ArrayList
     * @param list the list of [AdapterData] that want to be merged with the ArrayList
     * @param positionOf the position computation function
     */
    private fun mergeByPosition(
      dataList: ArrayList<ExtraAdapterDataBean>,
      list: List<AdapterData>,
      positionOf: (index: Int) -> Int
    ) {

      // Both lists must be sorted ascending by position for the backward walk to place items
      // correctly.
      var dstIndex = dataList.size - 1

      // Iterate backwards from the ascendingly sorted right list and merge it with the left list
      for (srcIndex in list.indices.reversed()) {

        val srcData = list[srcIndex]
        // This is the number of source items at or before this one. A left entry is passed only
        // once, by the last such source, so it moves down by exactly the count inserted ahead of
        // it. For example, left [A@2] merged with sources [B@0, C@2] gives [B@0, C@2, A@4].
        val extraDataCount = srcIndex + 1
        val predictedPosition = positionOf(srcIndex)

        // Apply position changes to the left list until compatible position detected
        while (dstIndex >= 0) {
          val leftAdapterData = dataList[dstIndex]
          // On equal positions the left entry is shifted, so the new item takes that slot.
          if (predictedPosition > leftAdapterData.predictPosition) {
            break
          } else {
            leftAdapterData.predictPosition += extraDataCount
            dstIndex--
          }
        }

        // Insert the current right value at the corresponding position
        dataList.add(dstIndex + 1, ExtraAdapterDataBean(data = srcData, predictPosition = predictedPosition))
      }

    }

  }

}
