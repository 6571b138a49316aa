package net.lantetix.phone.common.etprovider

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** 新聞小工具使用的偏好設定 */
val Context.newsWidgetPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_NEWS_WIDGET",
    produceMigrations = { context -> listOf(SharedPreferencesMigration(context, "PREF_NEWS_WIDGET")) }
)

/** 東森相關的偏好設定 */
val Context.dongsenPrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_DONGSEN",
    produceMigrations = { context -> listOf(SharedPreferencesMigration(context, "PREF_DONGSEN")) }
)

/** 發票使用的偏好設定 */
val Context.invoicePrefDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PREF_INOVICE",
    produceMigrations = { context -> listOf(SharedPreferencesMigration(context, "PREF_INOVICE")) }
)
