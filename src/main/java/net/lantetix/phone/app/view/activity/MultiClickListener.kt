/*
 * Gives two unrelated screens one click listener class. The kind picks the branch, and the three
 * untyped arguments are cast inside onClick. Kind 0 opens an event link from EventMainActivity in
 * a web activity and sends an analytics event. Any other kind starts choosing a profile image from
 * ProfileFragment. It tries the system photo picker first, then a legacy image pick, and otherwise
 * requests storage permission. If the arguments do not match the order the kind expects, the casts
 * throw ClassCastException.
 */
package net.lantetix.phone.app.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.view.fragment.member.ProfileFragment
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.kotlin.extension.showDevToast
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IPromotion

/**
 * The arguments mean (activity, link, event info) for kind 0 and (profile fragment, activity,
 * view) for any other kind.
 */
class MultiClickListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = first as EventMainActivity
                val link = second as String
                val eventInfo = third as NEInfoBean
                EtLauncher.startWebActivity(activity, "", link, "")
                // For an event titled Finals and link L, the label is the ga_menu_type_p text,
                // then /Finals/L.
                val label = "${activity.getString(R.string.ga_menu_type_p)}/${eventInfo.title}/$link"
                GATracker.easySend(activity.getString(R.string.ga_action_live_banner), label)
            }
            else -> {
                val profileFragment = first as ProfileFragment
                val activity = second as FragmentActivity
                val view = third as View
                // A value stored on the fragment takes precedence. The platform's photo picker
                // availability is checked only when that value is null.
                val isPhotoPickerAvailable = profileFragment.photoPickerAvailable
                        ?: ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(activity)
                profileFragment.context?.showDevToast("套用Photo Picker = $isPhotoPickerAvailable")
                // The photo picker needs no storage permission, so it is tried first. The legacy
                // picker requires granted READ_EXTERNAL_STORAGE, and otherwise the permission is
                // requested, which does nothing when permissionHelper is null.
                when {
                    isPhotoPickerAvailable -> {
                        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        profileFragment.pickVisualMediaLauncher.launch(request)
                    }
                    ContextCompat.checkSelfPermission(
                        view.context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED ->
                        if (profileFragment.imageDestination != null) {
                            // The legacy pick runs only when imageDestination is set. The
                            // IMAGE_PICKER promotion flag is set only if pickImage returns true,
                            // and the cast requires the activity to implement
                            // IActivityListenerGetter.
                            if (ImageHelper.pickImage(
                                    activity,
                                    profileFragment.imagePickTarget
                                )
                            ) {
                                (activity as IActivityListenerGetter).iPromotion.setInPromotion(
                                    IPromotion.PROMOTION_TYPE.IMAGE_PICKER,
                                    true
                                )
                            }
                        }
                    else ->
                        profileFragment.permissionHelper?.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
    }
}
