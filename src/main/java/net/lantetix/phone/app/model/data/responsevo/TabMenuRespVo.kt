package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Class responsible for def-ing TabMenuRespVo object.
 */
class TabMenuRespVo : BaseRespVo() {

    companion object

    /**
     * When absent, each read returns a new empty list, so items added to it are lost.
     */
    @SerializedName("submenu")
    var subMenu: List<TabRespVo>? = null
        get() = field ?: ArrayList()

    @SerializedName("tab_ver")
    var tabVer: Int? = null
        get() = field ?: 0

    class TabRespVo {

        @SerializedName("ad2_code")
        var ad2Code: String? = null
            get() = field ?: ""

        @SerializedName("ad2_time")
        var ad2TimeSec: Long? = null
            get() = field ?: 0

        @SerializedName("ad3_code")
        var ad3Code: String? = null
            get() = field ?: ""

        var id: Long? = null
            get() = field ?: 0

        @SerializedName("focus")
        var isFocus: Boolean? = null
            get() = field ?: false

        @SerializedName("ontop")
        var isOnTop: Boolean? = null
            get() = field ?: false

        @SerializedName("sort_value")
        var sortValue: Int? = null
            get() = field ?: 0

        /**
         * Case-sensitive match on status; a missing status makes both isHot and isNew false.
         */
        val isHot: Boolean
            get() = "hot" == status

        val isNew: Boolean
            get() = "new" == status

        @SerializedName("is_video")
        var isVideo: Boolean? = null
            get() = field ?: false
            /**
             * Outside this class only reflection, as Gson uses to fill fields, can set isVideo and
             * isWeb.
             */
            private set

        @SerializedName("is_web")
        var isWeb: Boolean? = null
            get() = field ?: false
            private set

        var status: String? = null
            get() = field ?: ""

        var title: String? = null
            get() = field ?: ""

        var url: String? = null
            get() = field ?: ""

        @SerializedName("web")
        var webUrl: String? = null
            get() = field ?: ""
    }
}
