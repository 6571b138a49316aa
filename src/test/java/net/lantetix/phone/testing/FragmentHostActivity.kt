package net.lantetix.phone.testing

import androidx.fragment.app.Fragment
import net.lantetix.phone.app.view.activity.BaseActivity
import org.robolectric.Robolectric

/** A bare screen of the app's base kind, to hold one list page the way the pager's activity holds it. */
class FragmentHostActivity : BaseActivity()

/** Shows [fragment] in a fresh [FragmentHostActivity] and returns the host. */
fun hostFragment(fragment: Fragment): FragmentHostActivity {
    val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().also { startedScreens += it }.get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return host
}
