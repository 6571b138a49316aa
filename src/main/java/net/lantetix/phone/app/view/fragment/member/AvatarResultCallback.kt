/*
 * Routes avatar-related activity results back to ProfileFragment, reading each result according to
 * the resultType fixed at construction. Gallery results arrive as a bare Uri and camera results as
 * an ActivityResult whose intent carries the Uri; both are handed to onImageSelected. Any other
 * type is treated as a crop result. A successful crop passes its resolved local path to
 * onAvatarCropped, a cancel is ignored, and any other outcome falls back to resizing
 * originalImageUri through the avatar helper.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.yalantis.ucrop.UCrop
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.helper.UriHelper

/**
 * 大頭貼選圖與裁切的
 *  Activity Result Callback
 */
class AvatarResultCallback(
    private val fragment: ProfileFragment,
    private val resultType: Int
) : ActivityResultCallback<Any?> {

    companion object {
        // 直接回傳 Uri
        const val RESULT_TYPE_GALLERY = 0

        // 回傳帶有 Uri 的 ActivityResult
        const val RESULT_TYPE_CAMERA = 1
    }

    /**
     * Each cast relies on resultType matching the contract this callback was registered with; a
     * mismatch throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (resultType) {
            RESULT_TYPE_GALLERY -> {
                (result as Uri?).let(fragment::onImageSelected)
            }
            // A null intent or null intent data ends up as a null Uri passed to onImageSelected.
            RESULT_TYPE_CAMERA -> {
                (result as ActivityResult).data.let { it?.data }.let(fragment::onImageSelected)
            }
            // 裁切結果
            else -> (result as ActivityResult).let { activityResult ->
                val resultIntent = activityResult.data
                val resultCode: Int = activityResult.resultCode
                // Success needs RESULT_OK, a non-null intent and a non-null UCrop output; any
                // other outcome except RESULT_CANCELED lands in the fallback branch.
                if (activityResult.resultCode == Activity.RESULT_OK &&
                    resultIntent != null &&
                    UCrop.getOutput(resultIntent) != null
                ) {
                    val resultUri = UCrop.getOutput(resultIntent)
                    // When the path cannot be resolved, the blank fallback makes isNew true, and
                    // that same flag is given to both setDefaultAvatar and onAvatarCropped.
                    val localPath = UriHelper.getRealPathFromUri(fragment.activity, resultUri) ?: ""
                    val isNew = localPath.isBlank()
                    fragment.memberInfo?.setDefaultAvatar(isNew)
                    fragment.onAvatarCropped(localPath, isNew)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // 取消時不做任何處理
                } else {
                    // 裁切失敗，改為自動縮放原圖
                    fragment.activity?.let { activity ->
                        activity.showToast(R.string.member_auto_crop_image)
                    }
                    val isUseByr = true
                    val originalFilePath = fragment.originalImageUri

                    // The resize runs only while the fragment is attached and an original Uri was
                    // kept; otherwise nothing beyond the toast happens.
                    fragment.activity?.let { activity ->
                        if (originalFilePath != null) {
                            fragment.getAvatarHelper().resizeAvatarImage(
                                activity,
                                originalFilePath,
                                isUseByr,
                                200
                            )
                        }
                    }
                }
            }
        }
    }
}
