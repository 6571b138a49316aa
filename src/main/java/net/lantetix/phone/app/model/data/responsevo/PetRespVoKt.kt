package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.PetBean

/**
 * title becomes the PetBean title. An empty collection gives an empty list.
 */
fun Collection<PetRespVo>.toPetList(): List<PetBean> {
    return map { PetBean(id = it.id!!, title = it.title!!) }
}
