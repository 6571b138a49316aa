/*
 * Supplies the member center toolbar actions and routes their taps. onCreateMenu always adds
 * bookmark and settings as icons, and adds the feature tutorial button only when tutorials are
 * supported and the app data's rsTutorial entry is not blank. onMenuItemSelected checks the host
 * activity first, then opens the matching screen and sends both a GATracker event and a GA4 event
 * through the fragment's helper; bookmark taps from logged-out users go to the member login flow
 * for a result instead.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.text.StringUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.FeatureTutorialActivity
import net.lantetix.phone.app.view.activity.GenericSettingsActivity
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker

class MemberCenterMenuProvider(private val fragment: MemberCenterFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val res = fragment.resources

        // Items use Menu.NONE for group and order, so they appear in the order they are added.
        val bmItem = menu.add(Menu.NONE, R.id.et_action_bookmark, Menu.NONE, res.getString(R.string.action_bookmark))
        bmItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        bmItem.setIcon(R.drawable.main_ic_member_dark_collect)

        val settingItem = menu.add(Menu.NONE, R.id.et_action_setting, Menu.NONE, res.getString(R.string.setting))
        settingItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        settingItem.setIcon(R.drawable.main_ic_member_dark_setting)

        // 功能導覽
        if (EtAppController.isFeatureTutorialSupported() && !StringUtils.isBlank(fragment.appData.apiList.rsTutorial)) {
            // Skipped when rsTutorial is blank, so et_action_faq_button may never reach
            // onMenuItemSelected.
            val faqButtonItem = menu.add(Menu.NONE, R.id.et_action_faq_button, Menu.NONE, res.getString(R.string.member_center_faq))
            faqButtonItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            faqButtonItem.setIcon(R.drawable.main_ic_dark_faq)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val activity = fragment.activity
        // Returning false leaves the tap unhandled when the fragment is detached or its activity
        // is finishing, so nothing launches on a dying host.
        if (activity == null || activity.isFinishing) {
            return false
        }
        when (menuItem.itemId) {
            R.id.et_action_bookmark -> {
                // 書籤
                if (fragment.memberX.isLogin) {
                    fragment.startActivity(Intent(fragment.activity, BookmarkActivity::class.java))

                    val actionName = fragment.getString(R.string.ga_member_center_bookmark)
                    GATracker.easySend(actionName)

                    fragment.ga4Helper.logEventSaveLogin()
                } else {
                    // Logged-out path: opens member login with task-state checking off; the result
                    // comes back under REQUEST_CODE_LOGIN_MEMBER.
                    fragment.startActivityForResultWithoutException(
                            fragment.logTag,
                            EtIntent.createMemberLaunchIntent(activity, 0) {
                                it.setCheckTaskState(false)
                            },
                            EtConst.REQUEST_CODE_LOGIN_MEMBER
                    )
                    val actionName = fragment.getString(R.string.ga_member_center_bookmark_not_login)
                    GATracker.easySend(actionName)

                    fragment.ga4Helper.logEventSaveNotLogin()
                }
                return true
            }
            R.id.et_action_faq_button -> {
                activity.startActivity(Intent(activity, FeatureTutorialActivity::class.java))

                val actionName = fragment.getString(R.string.ga_member_center_faq)
                GATracker.easySend(actionName)

                fragment.ga4Helper.logEventFAQ()
                return true
            }
            R.id.et_action_setting -> {
                fragment.startActivity(Intent(activity, GenericSettingsActivity::class.java))

                val actionName = fragment.getString(R.string.ga_member_center_setting)
                GATracker.easySend(actionName)

                fragment.ga4Helper.logEventSite()
                return true
            }
            else -> {
                // Unknown ids return false so other menu providers or the host can handle them.
                return false
            }
        }
    }
}
