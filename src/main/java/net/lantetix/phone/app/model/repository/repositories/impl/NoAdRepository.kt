/*
 * Checks the no-ad permission by redeeming a voucher password through the injected permission API
 * model and emitting only the isNoAd flag of each response.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.repository.api.IPermissionApiModel
import net.lantetix.phone.app.model.repository.repositories.INoAdRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NoAdRepository(
    logTag: String
) : BaseRepository(logTag), INoAdRepository {
    /**
     * Koin resolves this lazily on first use, passing the log tag as its parameter.
     */
    private val permissionApiModel by inject<IPermissionApiModel> { parametersOf(logTag) }
    override fun requestCheckNoAdPermission(password: String): Flow<Boolean> {
        return permissionApiModel
            .redeemVVipVoucher(password = password).map {
                it.isNoAd
            }

    }

}
