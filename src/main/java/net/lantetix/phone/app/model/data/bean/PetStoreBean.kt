package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 商城資訊
 */
@Parcelize
data class PetStoreBean(
    val number: String, // ID
    val name: String // 名稱
) : Parcelable
