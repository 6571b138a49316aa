/*
 * Maps each store response to a PetStoreBean in the same order, with store_no becoming number.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.PetStoreBean

fun List<PetStoreRespVo>.toPetStoreList(): List<PetStoreBean> {
    return map { PetStoreBean(number = it.storeNumber!!, name = it.storeName!!) }
}
