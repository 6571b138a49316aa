/*
 * Registers launcher dynamic shortcuts at most once per shortcut version, storing version 3 in the
 * app preferences so later calls return early. Each Info becomes a ShortcutInfo whose id is its
 * icon resource id, ranked by list order, whose VIEW intent opens its deep link with a
 * from-shortcuts extra set to true.
 */
package net.lantetix.phone.widget.shortcuts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.common.etprovider.IEtPreference

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@SuppressLint("NewApi")
object Shortcuts : KoinComponent {
    fun enable(context: Context, list: List<Info>) {
        val prefManager =
            get<IEtPreference>().app()
        // Dynamic shortcuts need API 25, so older devices, and a missing ShortcutManager, return
        // without touching the stored version.
        if (!EtEnvironment.isAtLeastVersionNMr1) return
        val manager = ContextCompat.getSystemService(context, ShortcutManager::class.java) ?: return

        // Shortcuts of this version are already registered
        if (prefManager.shortcutsVersion == 3) return

        // Entries past the launcher's per-activity limit are dropped; with a limit of 4 and 6
        // entries, only the first four are added, with ranks 0 to 3. Two entries with the same
        // icon get the same shortcut id.
        val shortcutInfoList = list
            .take(manager.maxShortcutCountPerActivity)
            .mapIndexed { index, (icon, title, deepLink) ->
                ShortcutInfo.Builder(context, icon.toString())
                    .setRank(index)
                    .setIcon(Icon.createWithResource(context, icon))
                    .setShortLabel(context.getString(title))
                    .setIntent(
                        Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                            .putExtras(
                                bundleOf(
                                    "net.lantetix.ETstar.IsFromShortcuts" to true
                                )
                            )
                    )
                    .build()
            }
        manager.addDynamicShortcuts(shortcutInfoList)
        // Written only after addDynamicShortcuts returns, so if that call throws, the next call
        // tries again.
        prefManager.shortcutsVersion = 3
    }

    /**
     * One shortcut: a drawable id for the icon, a string id for the short label, and the URI
     * string its intent opens.
     */
    data class Info(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        val deepLink: String
    )
}
