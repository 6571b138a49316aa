/*
 * Brings stored preferences up to date by running ordered migration steps from the stored SP
 * version up to MIGRATION_LATEST_VERSION, then records that version. run gets a source version,
 * either stored or derived from the app version code through SharePreferenceVersionMapper. It runs
 * the listed migrations from the first one whose endVersion is greater than that source version,
 * then runs a separate step keyed on the app version code. The steps delete obsolete keys from the
 * app preference, copy push and show-case values into their own preferences, and clear the beacon
 * and show-case stores.
 */
package net.lantetix.phone

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.flavor.utils.SharePreferenceVersionMapper

object EtPreferenceMigration {

    private val logTag = "EtPreferenceMigration"

    fun run() {

        val appPref = EtProvider.preference.app()
        val sourceVersionCode = appPref.currentAppVerCode

        // Fail when the fake version code is still in the version map.
        if (SharePreferenceVersionMapper.versionMap.containsKey(FAKE_VERSION)) {
            // Throws whenever the mapper still has FAKE_VERSION as a key, so no migration runs and
            // the stored version stays unchanged. The message shows the SP version that key maps
            // to.
            throw Exception("Please update latest migration version to SP version ${SharePreferenceVersionMapper.versionMap[FAKE_VERSION]}")
        }

        var sourceVersion = appPref.currentSharePreferenceVersion

        // Map SP version by App version when no SP version is stored
        if (sourceVersion <= 0) {
            // Takes the mapper entries whose app version code is above the current one, picks the
            // smallest SP version among them and subtracts one. Example: with map {4000000→2,
            // 4010000→4} and code 4005000, only 4010000 qualifies, so the result is 4 - 1 = 3 and
            // steps 4 to 6 run. If no key is above the code, the result is 0 - 1 = -1 and all six
            // run.
            sourceVersion = (SharePreferenceVersionMapper
                .versionMap
                .filter {
                    sourceVersionCode < it.key
                }.minByOrNull { it.value }?.value ?: 0) - 1 // migrate version left shift to make sure target version run required migration.
        }

        // Must stay in ascending endVersion order, because execution starts at the first step
        // whose endVersion is above the source and runs every later entry. Example: source 3 gives
        // index 3, so steps 4, 5 and 6 run. Source 6 gives -1, which takeIf rejects, so none run.
        val migrationList = listOf(
            MIGRATION_TO_1,
            MIGRATION_TO_2,
            MIGRATION_TO_3,
            MIGRATION_TO_4,
            MIGRATION_TO_5,
            MIGRATION_TO_6
        )


        // execute delta migration
        migrationList
            .indexOfFirst { sourceVersion < it.endVersion }
            .takeIf { it >= 0 && it < migrationList.size }
            ?.let { firstToMigrate ->
                for (i in firstToMigrate until migrationList.size) {
                    migrationList[i].migrate()
                }
            }


        // Check version code change
        if (sourceVersionCode < MIGRATION_WHEN_VERSION_CODE_CHANGE.endVersion) {
            // This step's endVersion is compared with the app version code, not with the SP
            // version. It runs on every call while currentAppVerCode is below 4020100, whatever
            // the stored SP version is.
            MIGRATION_WHEN_VERSION_CODE_CHANGE.migrate()
        }
        // Written every time, even when no step ran, so later calls with an unchanged app find
        // version 6 and skip the whole list.
        appPref.currentSharePreferenceVersion = MIGRATION_LATEST_VERSION
    }

    /**
     * endVersion is the SP version a step brings the store to; run compares it with the source
     * version to decide which steps still apply.
     */
    abstract class Migration(val endVersion: Int) {
        abstract fun migrate()
    }

    /**
     * version 1
     */
    private val MIGRATION_TO_1: Migration = object :
        Migration(1) {
        override fun migrate() {
            val endVersion = endVersion
            Log.d(logTag, "[migrate] version to $endVersion")

            EtProvider.preference.app().editor.apply {
                // Only deletes keys from the app preference; no value is carried over anywhere.
                remove(
                    // bobuting
                    "key_bobuting_sound_effect_on",
                    // download
                    "file_download_date",
                    // show case recommend news
                    "key_showcase_view_list_button",
                    "key_showcase_view_list_button_fav",
                    "key_showcase_view_list_layout",
                    "key_showcase_view_list_recommend",
                    "key_showcase_view_add_video_channel",
                    // show case search & list
                    "key_showcase_view_list_button",
                    "key_showcase_view_tv_wall_click",
                    "key_showcase_view_tv_wall_click_chat",
                    "key_showcase_view_subcategory_bookmark",
                    "key_showcase_view_tag_search",
                    // show case member
                    "key_showcase_member_must_fill",
                    "key_new_feature_hint_list",

                    // preroll
                    "preroll_video_ad_play_count",
                    "preroll_live_ad_play_count",
                    "preroll_video_ad_last_consume_id",
                    "preroll_live_ad_last_consume_id"
                )
            }
        }
    }

    /**
     * version 2
     */
    private val MIGRATION_TO_2: Migration = object :
        Migration(2) {

        // Writes the source value only when the target has no value for the key.
        private fun migrateBooleanIfAbsent(
            key: String,
            source: IEtBasePreference.IEditor,
            target: IEtBasePreference.IEditor,
            writeAction: (Boolean) -> Any?
        ) {
            // A key already present in the target keeps its value. If the source lacks the key,
            // readBoolean returns false and false is written.
            if (!target.contains(key)) {
                val sourceValue = source.readBoolean(key, false)
                writeAction.invoke(sourceValue)
            }
        }

        override fun migrate() {
            val endVersion = endVersion
            Log.d(logTag, "[migrate] version to $endVersion")

            val appPref = EtProvider.preference.app()
            val sourceEditor = appPref.editor

            // Push migrate
            val pushMigrateKeys =
                arrayOf(
                    // boolean
                    "PUSH_NOTIFICATION",
                    "UI_PUSH_NOTIFICATION",
                    "PUSH_LIGHT",
                    "PUSH_SOUND",
                    "PUSH_VIBRATION",
                    // string
                    "PUSH_CHANNEL_SWITCH",
                    "PUSH_CHANNEL"
                )

            EtProvider.preference.push().apply {
                // Push values are copied only when the push preference has no entries at all, so
                // existing push settings are never overwritten. Missing source keys fall back to
                // true for the switches and to the given defaults for the two strings.
                if (editor.all.isNullOrEmpty()) {
                    pushNotification = sourceEditor.readBoolean(pushMigrateKeys[0], true)
                    pushUiNotification = sourceEditor.readBoolean(pushMigrateKeys[1], true)
                    pushLight = sourceEditor.readBoolean(pushMigrateKeys[2], true)
                    pushSound = sourceEditor.readBoolean(pushMigrateKeys[3], true)
                    pushVibration = sourceEditor.readBoolean(pushMigrateKeys[4], true)
                    pushChannelSwitch = sourceEditor.readString(pushMigrateKeys[5], "[1,1,1,1,1,1,1,1,1,1]")
                    pushChannelInfo = sourceEditor.readString(pushMigrateKeys[6], "")
                }
            }
            // Runs after the reads above and in both branches, so after this step the push keys
            // exist only in the push preference.
            sourceEditor.remove(*pushMigrateKeys)


            // Show case migrate
            Log.d(logTag, "[migrate] show case")

            val showCasePreference = EtProvider.preference
            val showCaseSourceEditor = showCasePreference.app().editor
            val showCasePref = showCasePreference.showcase()
            val showCaseTargetEditor = showCasePref.editor

            // Each flag is written through the show-case preference's own property, and only when
            // the show-case store lacks that key.
            migrateBooleanIfAbsent(
                key = "key_showcase_view_list_gesture",
                source = showCaseSourceEditor,
                target = showCaseTargetEditor
            ) { sourceValue ->
                showCasePref.newsListGesture = sourceValue
            }
            migrateBooleanIfAbsent(
                key = "key_showcase_view_news_gesture",
                source = showCaseSourceEditor,
                target = showCaseTargetEditor
            ) { sourceValue ->
                showCasePref.newsContentGesture = sourceValue
            }
            migrateBooleanIfAbsent(
                key = "key_showcase_player_gesture",
                source = showCaseSourceEditor,
                target = showCaseTargetEditor
            ) { sourceValue ->
                showCasePref.playerGesture = sourceValue
            }
            migrateBooleanIfAbsent(
                key = "key_showcase_page_push_channel",
                source = showCaseSourceEditor,
                target = showCaseTargetEditor
            ) { sourceValue ->
                showCasePref.pushChannel = sourceValue
            }
            // Must follow the copies above; removing first would make every copied flag read as
            // false.
            showCaseSourceEditor.remove(
                "key_showcase_view_list_gesture",
                "key_showcase_view_news_gesture",
                "key_showcase_player_gesture",
                "key_showcase_page_push_channel"
            )
        }
    }

    /**
     * version 3
     */
    private val MIGRATION_TO_3: Migration = object :
        Migration(3) {
        override fun migrate() {
            val endVersion = endVersion
            Log.d(logTag, "[migrate] version to $endVersion")

            EtProvider.preference.app().editor.apply {
                remove("key_recommend_news_enabled", "key_showcase_view_member_center_widget")
            }

        }
    }

    /**
     * version 4
     */
    private val MIGRATION_TO_4: Migration = object :
        Migration(4) {

        private val beaconPrefName = "PREF_BEACON"
        override fun migrate() {
            val endVersion = endVersion
            Log.d(logTag, "[migrate] version to $endVersion")

            val devPref = EtProvider.preference.develop()
            devPref.editor.remove("key_enable_beacon_fake_data", "key_dev_fake_beacon_ids")

            // Clear beacon preference file content
            val app = EtApplication.appContext
            // The clear runs on an IO coroutine in GlobalScope, so migrate returns, and run stores
            // the new version, before the beacon file is necessarily empty.
            GlobalScope.launch(Dispatchers.IO) {
                app.getSharedPreferences(
                    beaconPrefName,
                    Context.MODE_PRIVATE
                ).edit {
                    clear()
                }
            }

            // Clear show case preference
            Log.d(logTag, "[migrate] clear show case")
            // Clears the whole show-case preference. When steps 2 and 4 both run in one pass, the
            // flags copied by step 2 are removed here.
            EtProvider.preference.showcase().editor.clear()
        }
    }

    /**
     * version 5
     */
    private val MIGRATION_TO_5: Migration = object :
        Migration(5) {
        override fun migrate() {
            val endVersion = endVersion
            Log.d(logTag, "[migrate] version to $endVersion")

            EtProvider.preference.app().editor.apply {
                remove("tab_version")
            }
        }
    }

    /**
     * version 6
     */
    private val MIGRATION_TO_6: Migration = object :
        Migration(6) {
        override fun migrate() {
            val endVersion = endVersion
            Log.d(logTag, "[migrate] version to $endVersion")

            EtProvider.preference.app().editor.apply {
                remove("key_notification_queue")
            }
        }
    }


    /**
     * The value 4020100 is an app version code threshold checked in run, not an SP version.
     */
    private val MIGRATION_WHEN_VERSION_CODE_CHANGE: Migration = object :
        Migration(4020100) {
        override fun migrate() {
            val endVersion = endVersion
            Log.d(logTag, "[migrate] MIGRATION_WHEN_VERSION_CODE_CHANGE version to $endVersion")

            EtProvider.preference.app().editor.apply {
                remove("key_api_list", "config_media")
            }
        }
    }

    /**
     * run refuses to migrate while this value is a key in SharePreferenceVersionMapper.versionMap.
     */
    const val FAKE_VERSION = 9999999

    // latest version (endVersion) for migration
    private val MIGRATION_LATEST_VERSION = 6
}
