/*
 * Reads and writes an InvoiceResBean in the injected DataStore as cold flows. Each call builds a
 * flow from a collector object in prefflows, giving it this repository, and attaches a
 * FlowErrorHandler through catch. Exceptions thrown upstream while reading or writing are passed
 * to that handler instead of going straight to the collector.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.lantetix.phone.app.model.data.bean.InvoiceResBean
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvoicePrefRepository
import prefflows.ReadInvoiceResFlow
import prefflows.WriteInvoiceResFlow
import flowhandlers.FlowErrorHandler

class InvoicePrefRepository(
    override val dataStore: DataStore<Preferences>
) : IInvoicePrefRepository {
    companion object PreferencesKeys {
        /**
         * These keys are public, unlike the keys of the sibling repositories, so code outside this
         * class can use them.
         */
        val winningUrlKey = stringPreferencesKey("winning_url")
        val loseUrlKey = stringPreferencesKey("lose_url")
    }

    override suspend fun readInvoiceRes(): Flow<InvoiceResBean> {
        // Nothing is read until the returned flow is collected. The read and write paths each get
        // their own handler instance, with a different second argument.
        return flow(ReadInvoiceResFlow(this, null)).catch(FlowErrorHandler(null, 6))
    }

    override suspend fun writeInvoiceRes(res: InvoiceResBean): Flow<Unit> = flow(WriteInvoiceResFlow(this, res, null))
        .catch(FlowErrorHandler(null, 7))
}
