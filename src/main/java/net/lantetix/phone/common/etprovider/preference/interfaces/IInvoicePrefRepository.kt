/*
 * A preference store contract for an InvoiceResBean. Reading gives a Flow of a nullable bean, and
 * writing gives a Flow of Unit. Both methods suspend.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.InvoiceResBean

interface IInvoicePrefRepository : IBasePrefDataStore {

    suspend fun readInvoiceRes(): Flow<InvoiceResBean?>

    suspend fun writeInvoiceRes(res: InvoiceResBean): Flow<Unit>
}
