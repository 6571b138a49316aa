/*
 * Holds one analytics event as a tree of objects that Gson can serialize. The cookie and session
 * ids are fixed at construction, eventType starts as the page event, and app is filled at once
 * with device details read from android.os.Build. Callers then attach the optional sections that
 * fit the event: page, impression, click, user, gps or cookie mapping. Every nested class also
 * implements Serializable, because Java serialization of the whole object would throw on any
 * non-null section that did not.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DmpReqVo
(
        @SerializedName("cookie_id")
        val cookieId: String,
        @SerializedName("session_id")
        val sessionId: String
) : Serializable {

    // Defaults to EVENT_TYPE_PAGE. Nothing in this class keeps it in step with which of page,
    // impression or click is set, so a caller building a click event must change it.
    @SerializedName("event_type")
    var eventType = EVENT_TYPE_PAGE
    // The companion's PROPERTY_* constants are the values defined for this field, which stays null
    // until it is set.
    @SerializedName("event_property")
    var eventProperty: String? = null

    // Created eagerly so every event carries device data; the Build values are read when this App
    // instance is constructed, not when it is serialized.
    var app: App = App()

    class App : Serializable {
        @SerializedName("device_id")
        var deviceId: String? = null
        @SerializedName("push_token")
        var pushToken: String? = null
        var type = "android"
        var version = "4.2.1"
        var model: String? = android.os.Build.MODEL
        @SerializedName("os_version")
        var os: String? = android.os.Build.VERSION.RELEASE
        var brand: String? = android.os.Build.BRAND
        var product: String? = android.os.Build.PRODUCT
    }

    var cookieMapping: CookieMapping? = null

    class CookieMapping : Serializable {
        @SerializedName("et_token")
        var etToken: String? = null
    }

    class User : Serializable {
        var id: String? = null
        var verified: Int? = null
        @SerializedName("pet_id")
        var petId: String? = null
    }


    class Gps : Serializable {
        /**
         * Both coordinates default to 0.0, so a Gps that is attached but never filled sends 0.0,
         * 0.0 instead of leaving the position out.
         */
        var lat = 0.0
        var lng = 0.0
    }

    var page: Page? = null
    var gps: Gps? = null
    var impression: Impression? = null
    var click: Click? = null
    var user: User? = null

    // The type has no default and must be given at construction. The companion's PAGE_TYPE_*
    // constants are the values defined for it, for example Page(PAGE_TYPE_SEARCH) alongside a
    // Search.
    class Page(type: String) : Serializable {

        var type: String

        var uri: String? = null

        @SerializedName("referrer_uri")
        var referrerUri: String? = null

        var title: String? = null


        var item: Item? = null
        var category: Category? = null
        var campaign: Campaign? = null
        var search: Search? = null


        init {
            this.type = type
        }


        class Item : Serializable {
            @SerializedName("publish_date")
            var publishDate: String? = null
            /**
             * Defaults to 0 rather than null, so an Item whose id was never set still sends id 0.
             */
            var id: Long = 0
            var name: String? = null
            var tab: String? = null

            // onlineVote
            @SerializedName("mood")
            var votedMoodId: String? = null
            // onlineVote end

            @SerializedName("comment")
            var commentWithCommentId: String? = null
            @SerializedName("reply")
            var replyWithCommentId: String? = null
            // comment end

            @SerializedName("category_id_list")
            var categoryIdList: String? = null

        }

        class Category : Serializable {
            var id: Long = 0
            var name: String? = null
        }

        class Campaign(
                var name: String?,
                var category: String?,
                var action: String?,
                var label: String?
        ) : Serializable {

            companion object {
                const val CATEGORY_TAB = "tab"
                const val CATEGORY_PARTICIPANT = "participant"
                const val CATEGORY_VIDEO = "video"

                const val ACTION_VIEW = "view"
                const val ACTION_TRACKING = "tracking"
                const val ACTION_LEAVE = "leave"
            }
        }

        data class Search(val query: String) : Serializable
    }


    class Impression : Serializable {
        var push: Push? = null

        // For push
        class Push : Serializable {
            companion object {
                @Deprecated(message = "Deprecated in v5.5.7. No longer send view when receive push notification")
                const val ACTION_VIEW = "view"
                const val ACTION_CLICK = "click"
            }

            var type: String? = null

            var action: String? = null

            @SerializedName("id")
            var pushId: Long = 0

            var title: String? = null

            var url: String? = null

            /**
             * interface is a hard keyword in Kotlin, so the property needs another name, and
             * SerializedName restores the JSON key.
             */
            @SerializedName("interface")
            var appInterface: String? = null

            var category: String? = null
        }
    }

    // Takes its action at construction. Of the three actions in the companion, only saved has a
    // payload class here (Saved), stored in the saved field.
    class Click(action: String?) : Serializable {
        companion object {
            const val ACTION_ENTRY = "entry"
            const val ACTION_LEAVE = "leave"
            const val ACTION_SAVED = "saved"
        }

        var saved: Saved? = null
        var action: String? = action

        class Saved : Serializable {
            companion object {
                const val CATEGORY_NEWS = "news"
                const val CATEGORY_VIDEO = "video"

                const val TYPE_CANCEL = "cancel"
                const val TYPE_COLLECTED = "collected"
            }

            var id: Long = 0
            var title: String? = null
            /**
             * The companion's TYPE_* constants are the values defined for type, and its CATEGORY_*
             * constants are the ones defined for category.
             */
            var type: String? = null
            var category: String? = null
        }
    }

    companion object {
        const val EVENT_TYPE_PAGE = "page"
        const val EVENT_TYPE_IMPRESSION = "impression"
        const val EVENT_TYPE_CLICK = "click"

        const val PROPERTY_LANTETIX = "lantetix"
        const val PROPERTY_ETSTAR = "etstar"
        const val PROPERTY_ETSTARCN = "etstarcn"
        const val PROPERTY_DALEMON = "dalemon"

        const val PAGE_TYPE_ITEM = "item"
        const val PAGE_TYPE_CATEGORY = "category"
        const val PAGE_TYPE_CAMPAIGN = "campaign"
        const val PAGE_TYPE_SEARCH = "search"
        /**
         * The shortcut page types are separate values from the four above; for example, the
         * shortcut campaign type is activity, not campaign.
         */
        const val PAGE_TYPE_SHORTCUT_NEWS = "news"
        const val PAGE_TYPE_SHORTCUT_VIDEO = "video"
        const val PAGE_TYPE_SHORTCUT_CAMPAIGN = "activity"
        const val PAGE_TYPE_SHORTCUT_MEMBER_CENTER = "member_center"

        @Deprecated(message = "Deprecated since LanteTix v5.8.0")
        const val PAGE_TYPE_SHORTCUT_PET_MEMBER_CENTER = "pet_center"
    }
}
