/*
 * Gson model of one store, keyed store_name and store_no; absent values read as empty strings.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PetStoreRespVo {
    @SerializedName("store_name")
    val storeName: String? = null
        get() = field ?: ""

    @SerializedName("store_no")
    val storeNumber: String? = null
        get() = field ?: ""
}
