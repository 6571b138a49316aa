package net.lantetix.phone.common.adapterdata

/**
 * 裝食有 [AdapterData] 資料的物件，通常用在 [RecyclerView.Adapter] 中列表資料項目
 */
data class AdapterDataListBean(
    @AdapterData.Companion.Type val dataType: Int,
    var data: List<AdapterData>
) : AdapterData {
    /**
     * Always 0, so every instance reports the same identifier whatever its contents.
     */
    override val identifier: Long
        get() = 0

    override val adapterDataType: Int
        get() = dataType

    /**
     * The list itself; callers cast it to a List type.
     */
    override val bean: Any?
        get() = data
}
