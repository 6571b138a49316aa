package net.lantetix.phone.common.etprovider

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/*
 * Getters for the DataStore files of EtPreferenceDataStore.kt, for the Koin definitions of the
 * preference repositories.
 */

fun Context.getNewsWidgetPrefDataStore(): DataStore<Preferences> = newsWidgetPrefDataStore

fun Context.getDongsenPrefDataStore(): DataStore<Preferences> = dongsenPrefDataStore

fun Context.getInvoicePrefDataStore(): DataStore<Preferences> = invoicePrefDataStore
