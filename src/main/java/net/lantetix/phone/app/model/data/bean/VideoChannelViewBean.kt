package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class VideoChannelViewBean(
    var subcategoryBean: SubcategoryBean,
    val videos: List<VideoBean>
) : AdapterData {
    // Taken once from the initial subcategory; later reassignment does not change it
    override val identifier: Long = subcategoryBean.id
    /**
     * Every channel view row reports the same adapter data type.
     */
    override val adapterDataType: Int
        get() = AdapterData.TYPE_CHANNEL
}
