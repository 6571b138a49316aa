/*
 * Models the nested og_object, comments, summary path of a comment count response. totalCnt starts
 * at 0, and its getter also reads a null value as 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FbCommentCountRespVo {

    @SerializedName("og_object")
    var ogObject: OgObject? = null

    class OgObject {

        var comments: Comments? = null

    }

    class Comments {

        var summary: Summary? = null

    }

    class Summary {

        @SerializedName("total_count")
        var totalCnt: Int? = 0
            get() = field ?: 0

    }

}
