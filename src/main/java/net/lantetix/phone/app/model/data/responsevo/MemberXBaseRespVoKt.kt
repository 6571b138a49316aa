package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * The message part of a member response, carried on the bean built from it. The getters give ""
 * for missing values, so !! cannot throw.
 */
fun MemberXBaseRespVo.toResponse() = MemberXResponseBean(msgCode!!, msg!!)
