/*
 * Fetches the Dongsen company list, delivered as a banner bean through a Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean

interface IDongsenApiModel {
    fun requestDongsenCompanyList(): Flow<DongsenBannerBean>
}
