/*
 * Adds a developer photo-picker switch to the profile's options menu and handles taps on it,
 * reading and writing ProfileFragment.photoPickerEnabled. The icon is picked from that flag each
 * time the menu is created, so a change to the flag shows only after the menu is invalidated.
 */
package net.lantetix.phone.app.view.fragment.member

import android.os.Build
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R

internal class ProfileMenuProvider(private val fragment: ProfileFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Developer switch for the photo picker
        menu.add(0, R.id.et_action_dev_photo_picker, 0, "Photo Picker\u958b\u95dc").apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // A null flag gets the off star, the same as false.
            setIcon(
                if (fragment.photoPickerEnabled == true) {
                    android.R.drawable.star_big_on
                } else {
                    android.R.drawable.star_big_off
                }
            )
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Developer switch for the photo picker
        return when (menuItem.itemId) {
            // Other ids return false so that other menu handlers can take them.
            R.id.et_action_dev_photo_picker -> {
                // Throws NullPointerException when the flag is null, so the branches below only
                // see true or false.
                fragment.photoPickerEnabled!!
                // The flag is not flipped on this branch: true opens the image-only picker, false
                // only shows the SDK level.
                if (EtEnvironment.isAtLeastVersionT) {
                    if (fragment.photoPickerEnabled == true) {
                        fragment.photoPickerActivityResultLauncher?.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    } else {
                        "Android Version: ${Build.VERSION.SDK_INT}".showToast()
                    }
                } else {
                    // Flips the flag; the toast appears only when it has just turned on.
                    fragment.photoPickerEnabled = fragment.photoPickerEnabled?.not()
                    if (fragment.photoPickerEnabled == true) {
                        // 低於 Android 13 不能開啟
                        "Android Version: ${Build.VERSION.SDK_INT}".showToast()
                    }
                    // Rebuilds the menu so onCreateMenu shows the star that matches the new flag.
                    fragment.requireActivity().invalidateOptionsMenu()
                }
                true
            }
            else -> false
        }
    }
}
