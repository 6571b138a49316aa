/*
 * Maps each preference area to its own private SharedPreferences file and returns an Editor over
 * that file. Every accessor passes a fixed name constant to openEditor, which opens the file
 * through the stored context in MODE_PRIVATE and wraps it. Editor sends reads straight to
 * SharedPreferences. Each write is its own edit-and-apply, so the change is visible in memory at
 * once and saved to disk later. The host keeps no state beyond the context, and it builds a new
 * Editor on every accessor call.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.content.SharedPreferences
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.interfaces.IEtBasePreference.IEditor

/**
 * Preference storage backed by "SharedPreferences"
 */
class EtPreferenceHost(applicationContext: Context) : IEtPreferenceHost {

    /**
     * This is the only state the host holds, and every openEditor call resolves files through it.
     */
    private val appContext: Context = applicationContext

    /**
     * Each value is the file name given to getSharedPreferences. Changing a value sends its
     * accessor to a different file, and data stored under the old name is no longer read.
     */
    companion object {

        /** 基本的設定值(多非屬於各個業務層面的) */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_DEFAULT: String = "PREF_LANTETIX"

        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_TAB_SETTINGS_HIDE: String = "PREF_TAB_SETTINGS_HIDE"

        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_TAB_SETTINGS_DISPLAYED: String = "PREF_TAB_SETTINGS_DISPLAYED"

        /** 開發用的記錄方案 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_DEVELOP: String = "PREF_DEVELOP"

        /** 存放推播設定 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_PUSH: String = "PREF_PUSH"

        /** 存放推播訊息 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_CLOUD_MESSAGE: String = "PREF_CLOUD_MESSAGE"

        /** 存放寵物會員資訊 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_PET_MEMBER: String = "PREF_PET_MEMBER"

        /** 存放統一會員資訊 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_MEMBERX: String = "PREF_MEMBERX"

        /** 存放會員任務資訊 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_MEMBER_TASK: String = "PREF_MEMBER_TASK"

        /** 緩存定位資訊 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_LOCATION: String = "PREF_LOCATION"

        /** 存放活動投票紀錄 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_EVENT: String = "PREF_EVENT"

        /** 存放場內廣告狀態 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_LANTETIX_AD: String = "PREF_LANTETIX_AD"

        /** 存放封面廣告狀態 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_LANTETIX_AD_COVER: String = "PREF_LANTETIX_AD_COVER"

        /** 存放動態頭圖廣告狀態 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_SHOWCASE_COVER: String = "PREF_LANTETIX_SHOWCASE"

        /** 存放影音廣告狀態 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_LANTETIX_VIDEO: String = "PREF_LANTETIX_VIDEO"

        /** 存放免廣告註冊資格 */
        @Deprecated("use etpref:by from net.lantetix.phone.app.etprovider.EtPrefs in module app")
        const val PREF_NAME_PREMIUM: String = "PREF_PREMIUM"
    }

    /**
     * A new wrapper is built per call, but getSharedPreferences returns the same cached instance
     * for a name within a process. Editors opened for the same area therefore see each other's
     * writes.
     */
    private fun openEditor(preferenceName: String): Editor {
        return Editor(appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE))
    }

    /**
     * Keeps no cache of its own, so every read reflects the current contents of the wrapped file.
     */
    class Editor(preference: SharedPreferences) : IEtBasePreference.IEditor {

        private val preferences: SharedPreferences = preference

        override fun clear() {
            preferences.edit().clear().apply()
        }

        override fun contains(key: String): Boolean {
            return preferences.contains(key)
        }

        /**
         * Returns every stored entry, or null if the lookup throws NullPointerException, so
         * callers must handle null as well as an empty map.
         */
        override val all: MutableMap<String, *>?
            get() = try {
                preferences.all
            } catch (e: NullPointerException) {
                null
            }

        /**
         * Every read returns defValue when the key is absent. If the stored value has another
         * type, SharedPreferences throws ClassCastException instead of returning the default.
         */
        override fun readBoolean(key: String, defValue: Boolean): Boolean {
            return preferences.getBoolean(key, defValue)
        }

        override fun readFloat(key: String, defValue: Float): Float {
            return preferences.getFloat(key, defValue)
        }

        override fun readInt(key: String, defValue: Int): Int {
            return preferences.getInt(key, defValue)
        }

        override fun readLong(key: String, defValue: Long): Long {
            return preferences.getLong(key, defValue)
        }

        override fun readString(key: String, defValue: String): String {
            // The !! holds for an absent key because getString then returns the non-null defValue.
            return preferences.getString(key, defValue)!!
        }

        /**
         * The contains check avoids opening an edit for a missing key, so removing an absent key
         * does nothing.
         */
        override fun remove(key: String) {
            if (preferences.contains(key)) {
                preferences.edit().remove(key).apply()
            }
        }

        /**
         * Gathers all removals into one editor and one apply. For remove("a", "b") where only "a"
         * is stored, a single apply removes "a" and "b" is skipped. Empty input opens no editor,
         * and a repeated key does no harm.
         */
        override fun remove(vararg keys: String) {
            if (keys.isNotEmpty()) {
                val sharedPreferences = preferences
                val editor = sharedPreferences.edit()
                for (k in keys) {
                    if (sharedPreferences.contains(k)) {
                        editor.remove(k)
                    }
                }
                editor.apply()
            }
        }

        /**
         * Each write opens and applies its own editor, so three writes in a row mean three
         * separate asynchronous saves. The method returns before the data reaches disk.
         */
        override fun writeBoolean(key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).apply()
        }

        override fun writeFloat(key: String, value: Float) {
            preferences.edit().putFloat(key, value).apply()
        }

        override fun writeInt(key: String, value: Int) {
            preferences.edit().putInt(key, value).apply()
        }

        override fun writeLong(key: String, value: Long) {
            preferences.edit().putLong(key, value).apply()
        }

        override fun writeString(key: String, value: String) {
            preferences.edit().putString(key, value).apply()
        }
    }

    /**
     * Each accessor below reads exactly one companion constant and returns a fresh Editor, so a
     * caller may keep it or drop it.
     */
    override fun cloudMessage(): IEditor = openEditor(PREF_NAME_CLOUD_MESSAGE)

    override fun default_(): IEditor = openEditor(PREF_NAME_DEFAULT)

    override fun location(): IEditor = openEditor(PREF_NAME_LOCATION)

    override fun petMember(): IEditor = openEditor(PREF_NAME_PET_MEMBER)

    override fun push(): IEditor = openEditor(PREF_NAME_PUSH)

    override fun premiumn(): IEditor = openEditor(PREF_NAME_PREMIUM)

    override fun memberX(): IEditor = openEditor(PREF_NAME_MEMBERX)

    override fun memberTask(): IEditor = openEditor(PREF_NAME_MEMBER_TASK)

    override fun event(): IEditor = openEditor(PREF_NAME_EVENT)

    override fun ad(): IEditor = openEditor(PREF_NAME_LANTETIX_AD)

    override fun coverAd(): IEditor = openEditor(PREF_NAME_LANTETIX_AD_COVER)

    override fun video(): IEditor = openEditor(PREF_NAME_LANTETIX_VIDEO)

    override fun develop(): IEditor = openEditor(PREF_NAME_DEVELOP)

    override fun tabSettingsHide(): IEditor = openEditor(PREF_NAME_TAB_SETTINGS_HIDE)

    override fun tabSettingsDisplayed(): IEditor = openEditor(PREF_NAME_TAB_SETTINGS_DISPLAYED)

    override fun showcase(): IEditor = openEditor(PREF_NAME_SHOWCASE_COVER)
}
