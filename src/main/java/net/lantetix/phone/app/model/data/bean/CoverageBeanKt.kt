/*
 * Builds header info from a coverage by copying every field except the news list, passed
 * positionally in constructor order.
 */
@file:JvmName("CoverageBeanKt")

package net.lantetix.phone.app.model.data.bean

fun CoverageBean.toHeadInfo(): CoverageHeaderInfoBean {
    return CoverageHeaderInfoBean(
        id,
        title,
        description,
        image,
        ad2Code,
        ad2Time,
        ad3Code,
        tags
    )
}
