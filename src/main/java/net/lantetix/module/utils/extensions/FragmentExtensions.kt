package net.lantetix.module.utils.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Replaces whatever is in [containerId] with [fragment] and commits at once. */
fun FragmentManager.replaceContent(@IdRes containerId: Int, fragment: Fragment, tag: String? = null) {
    beginTransaction().replace(containerId, fragment, tag).commit()
}

/** Adds [fragment] to [containerId] and commits at once. */
fun FragmentManager.addContent(@IdRes containerId: Int, fragment: Fragment, tag: String? = null) {
    beginTransaction().add(containerId, fragment, tag).commit()
}

/** Removes [fragment] and commits at once; on a manager already destroyed (as when the player frame detaches after onDestroy) it does nothing. */
fun FragmentManager.removeContent(fragment: Fragment) {
    beginTransaction().remove(fragment).commitAllowingStateLoss()
}

/** Shows [fragment] in this transaction; the caller commits. */
fun FragmentTransaction.showFragment(fragment: Fragment): FragmentTransaction = show(fragment)

/** Hides [fragment] in this transaction; the caller commits. */
fun FragmentTransaction.hideFragment(fragment: Fragment): FragmentTransaction = hide(fragment)

/**
 * Stops this fragment's view from taking back-key events, undoing the key listener that the
 * fragment set on its view to handle back.
 */
fun Fragment.removeBackPressObserver() {
    view?.setOnKeyListener(null)
}
