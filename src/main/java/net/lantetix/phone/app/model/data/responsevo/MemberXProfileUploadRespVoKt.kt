/*
 * Wraps the uploaded picture URL and the response bean into a MemberXProfileUploadBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXProfileUploadBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * The `!!` throws NullPointerException if pictureUrl reads null.
 */
fun MemberXProfileUploadRespVo.toMemberXProfileUpload(resp: MemberXResponseBean) = MemberXProfileUploadBean(
    pictureUrl = pictureUrl!!,
    respInfo = resp
)
