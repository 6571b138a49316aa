/*
 * Converts a CEventChannelRespVo into a CEventChannelBean and maps each tab, in order, to a
 * TabBean. Any null field, including tabs, throws a NullPointerException.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.CEventChannelBean

fun CEventChannelRespVo.toCEventChannel(): CEventChannelBean =
    CEventChannelBean(
        title!!,
        img!!,
        subtitle!!,
        description!!,
        toCEventChannelTab(tabs!!)
    )

private fun toCEventChannelTab(tabs: List<CEventChannelRespVo.Tab>): List<CEventChannelBean.TabBean> =
    tabs.map { CEventChannelBean.TabBean(it.title!!, it.url!!, it.focus!!) }
