package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import net.lantetix.phone.app.view.fragment.CampaignFragment
import net.lantetix.phone.testing.AppTest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The program's start up to its main page: the launcher runs until it hands on (the API list and
 * the configuration are loaded then), and the main page opens on its menu page. It is returned once
 * that page shows: the menu's answer shows the entry page, so a tab tapped before it would be replaced.
 */
internal fun AppTest.startMainPage(): MainPageActivity {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    val main = launch().get()
    idleUntil { nextStarted(main) != null }
    val context = RuntimeEnvironment.getApplication()
    val intent = MainPageActivity.EntryBuilder.with(2).into(Intent(context, MainPageActivity::class.java))
    return (start(intent).get() as MainPageActivity).also { page -> idleUntil { page.findForegroundFragment() is CampaignFragment } }
}

/** The main page opens the menu entry of [type], as a deep launch to that menu type does. */
internal fun AppTest.openMenu(type: String): ActivityController<Activity> {
    val page = startMainPage()
    shadowOf(page).clearNextStartedActivities()
    var next: Intent? = null
    idleUntil { page.handleMenuTypeLaunch(type); next = nextScreen(page)?.takeIf { it.component != null }; next != null }
    return start(next!!)
}

/** Takes the screen started last from [from], past a cover ad that the app may open over it at any time (the launch ad over the first list shown). */
internal fun nextScreen(from: Activity): Intent? = generateSequence { shadowOf(from).nextStartedActivity }
    .firstOrNull { it.component?.className != CoverAdActivity::class.java.name }
