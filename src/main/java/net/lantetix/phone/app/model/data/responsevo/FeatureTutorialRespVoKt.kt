/*
 * Flattens one tutorial section into adapter rows: a separator row carrying the section title,
 * then one content row per tip in the same order, so a section with two tips yields three rows.
 * Each tip's type becomes the row's content type.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter.ItemData
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

fun FeatureTutorialRespVo.Section.toFeatureTutorialAdapterItemList(): List<ItemData> {
    val sectionTitle = ItemData().apply {
        this@toFeatureTutorialAdapterItemList.title?.let { title = it }
        adapterItemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal
    }
    // Without tips the section yields nothing, not even its title row
    return tips?.map { it.toFeatureTutorialAdapterItem() }?.let { listOf(sectionTitle) + it }.orEmpty()
}

/**
 * A tip whose type was missing reaches this point as -1 through its getter, so the row's content
 * type is -1.
 */
private fun FeatureTutorialRespVo.Section.Tip.toFeatureTutorialAdapterItem() = ItemData().apply {
    this@toFeatureTutorialAdapterItem.data?.let { data = it }
    this@toFeatureTutorialAdapterItem.title?.let { title = it }
    adapterItemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
    this@toFeatureTutorialAdapterItem.type?.let {
        contentType = it
    }
}
