package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Response of a profile picture upload: the URL of the stored picture.
 */
class MemberXProfileUploadRespVo {
    @SerializedName("picture_url")
    var pictureUrl: String? = null
        get() = field ?: ""
}
