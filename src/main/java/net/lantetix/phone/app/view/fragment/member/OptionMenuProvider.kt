/*
 * Menu provider for the settings fragment that adds an always-visible bookmark action and handles
 * its selection. On a tap, it resolves the member component from the fragment's Koin scope. A
 * logged-in member goes straight to BookmarkActivity. Otherwise, the member launch intent is
 * started through the fragment's activity result launcher, so the outcome returns to the
 * fragment's registered callback.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.EtIntent
import org.koin.android.ext.android.getKoinScope

private class OptionMenuProvider(private val fragment: GenericSettingsFragment) : MenuProvider {

    override fun onPrepareMenu(menu: Menu) = super.onPrepareMenu(menu)

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        fragment.resources
            .getString(R.string.action_bookmark)
            .let {
                // The R.id.et_action_bookmark id added here is the id that onMenuItemSelected
                // matches on; the two must stay in sync.
                menu.add(Menu.NONE, R.id.et_action_bookmark, Menu.NONE, it)
                    .apply {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        setIcon(R.drawable.main_ic_member_dark_collect)
                    }
            }
    }

    override fun onMenuClosed(menu: Menu) = super.onMenuClosed(menu)

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.et_action_bookmark -> {
                // If the fragment has no activity, the bookmark selection falls through and
                // returns false, leaving the item unhandled.
                fragment.activity?.let { activity ->

                    val etMember: IEtMemberX = fragment.getKoinScope().get<IEtMemberX>()

                    if (etMember.isLogin) {
                        val intent = Intent(activity, BookmarkActivity::class.java)
                        fragment.startActivityWithoutException(fragment.logTag, intent)
                    } else {
                        // The builder is told not to check the task state before the member screen
                        // is launched.
                        EtIntent.createMemberLaunchIntent(activity, 0) { builder ->
                            builder.setCheckTaskState(false)
                        }.let { intent ->
                            fragment.activityResultLauncher.launch(intent)
                        }
                    }
                    return true
                }
                return false
            }
            else -> {
                // Any other item returns false, so the fragment or other menu providers can handle
                // it.
                return false
            }
        }
    }
}
