package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow

interface INoAdRepository {
    /** Redeems the no-ad voucher [password]; emits whether the no-ad permission is granted. */
    fun requestCheckNoAdPermission(password: String): Flow<Boolean>
}
