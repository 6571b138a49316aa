package net.lantetix.phone.app.model.data.bean

/**
 * omg 大網header
 */
data class CoverageHeaderInfoBean(
    var id: Long,
    var title: String,
    var description: String,
    var image: String,
    var ad2Code: String,
    var ad2Time: Long,
    var ad3Code: String,
    var tags: List<TagBean>
)
