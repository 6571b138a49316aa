/*
 * Keeps up to four fragments in a SparseArray keyed by frame type and attaches them to two
 * containers. The PLAYER fragment goes into the head container and every other type goes into the
 * body container. Fragments must be registered with setupFragment first, because every other call
 * does nothing for a type with no registered fragment. switchBodyFragment records the selected
 * body type, getCurrentBodyFragment reads it back, and clear resets both that type and the
 * registry.
 */
package net.lantetix.phone.widget.player.video.helper

import android.util.SparseArray
import androidx.annotation.IdRes
import androidx.annotation.IntDef
import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.lantetix.module.utils.extensions.hideFragment
import net.lantetix.module.utils.extensions.removeContent
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.module.utils.extensions.showFragment

class FrameFragmentManager(
    private val fragmentManager: FragmentManager,
    @IdRes private val headId: Int,
    @IdRes private val bodyId: Int) : IFrameFragmentManager {

    companion object {
        const val PLAYER = 1
        const val VIDEO = 2
        const val LIVE = 3
        const val EVENT = 4

        @IntDef(PLAYER, VIDEO, LIVE, EVENT)
        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
        annotation class FrameType

        @IntDef(VIDEO, LIVE, EVENT)
        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
        annotation class FrameBodyType
    }

    /**
     * The capacity of 4 matches the four frame types. Calling setupFragment again for the same
     * type replaces the earlier entry.
     */
    private val fragments = SparseArray<Fragment>(4)
    private var currentBodyType: Int? = null

    override fun clear() {
        currentBodyType = null
        fragments.forEach { _, fragment ->
            fragmentManager.removeContent(fragment)
        }
        fragments.clear()
    }

    override fun getCurrentBodyFragment(): Fragment? {
        val type = currentBodyType
        return if (type == null) {
            null
        } else {
            fragments[type]
        }
    }

    override fun setFragmentVisibility(isVisible: Boolean, @FrameType frameType: Int) {
        val fragment = fragments[frameType] ?: return

        fragmentManager.beginTransaction().run {
            if (isVisible) {
                if (fragment.isAdded) {
                    showFragment(fragment)
                } else {
                    // A fragment that is not yet added is shown by adding it: PLAYER goes to
                    // headId, while VIDEO, LIVE or EVENT go to bodyId.
                    add(if (frameType == PLAYER) headId else bodyId, fragment)
                }
            } else {
                if (fragment.isAdded) {
                    hideFragment(fragment)
                } else if (!fragment.isRemoving) {
                    remove(fragment)
                }
            }
            commit()
        }
    }

    override fun setHeadFragment() {
        fragments[PLAYER]?.let {
            fragmentManager.replaceContent(headId, it)
        }
    }

    override fun setupFragment(@FrameType frameType: Int, fragment: Fragment) {
        fragments.put(frameType, fragment)
    }

    /**
     * Each non-PLAYER entry gets its own committed transaction. For example, with VIDEO and LIVE
     * registered, switchBodyFragment(LIVE) hides or removes VIDEO, shows or adds LIVE into bodyId,
     * and leaves PLAYER untouched.
     */
    override fun switchBodyFragment(@FrameBodyType frameBodyType: Int) {
        currentBodyType = frameBodyType
        (0 until fragments.size()).forEach { idx ->
            val key = fragments.keyAt(idx)
            if (key != PLAYER) {
                setFragmentVisibility(key == frameBodyType, key)
            }
        }
    }
}
