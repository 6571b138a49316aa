/*
 * Supplies navigation web data for the member centre and for news, each as a Kotlin Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NaviWebBean

interface INaviApiModel {
    fun getMemberCenterNaviWeb(): Flow<NaviWebBean>
    fun getNewsNaviWeb(): Flow<NaviWebBean>
}
