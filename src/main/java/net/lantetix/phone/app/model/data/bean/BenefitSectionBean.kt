package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 好康資訊
 */
@Parcelize
data class BenefitSectionBean(
    val itemList: List<BenefitSectionItemBean>,
    val title: String,
    val subtitle: String,
    val showMoreTitle: String,
    val showMoreLink: String
) : Parcelable
