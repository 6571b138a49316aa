/*
 * Builds analytics requests for the DMP endpoint and sends each one through DmpApiModel.hitDmp
 * with a tag naming the event. Each public send method builds its own page, click or impression
 * part. It then calls buildRequest, which fills the shared fields: user id, session id, hashed
 * device id, push token, member and pet-member data, GPS and cookie. buildRequest also updates the
 * session state kept in sessionId and lastActivityMillis, so calls that come more than 30 minutes
 * apart start a new session. userId stays blank, and is sent as "0", until initialize starts the
 * advertisement-id observer and it delivers a value.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context
import android.location.LocationManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import kotlin.time.Duration.Companion.minutes
import app.viewmodel.lambdas.KoinModuleLambda
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.DmpApiModel
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.CryptoUtil
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtDeviceUtils
import net.lantetix.phone.utils.LocationUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * This class prepares and sends various information related to DMP.
 */
class EtDmpClientImpl(applicationContext: Context) : IEtDmpClient, KoinComponent {
    /**
     * Holds buildSavedClick, which sendNewsSaved and sendVideoSaved share, differing only in the
     * category they pass.
     */
    companion object {

        /**
         * Build payload of user's other action
         *
         * @param category News or Video
         * @param title title of News or Video
         * @param id id of News or Video
         * @param isSaved mark as collected or not
         * @return a new instance of payload which has been filled with above params
         */
        fun buildSavedClick(category: String, title: String, id: Long, isSaved: Boolean): DmpReqVo.Click {
            val click = DmpReqVo.Click("saved")
            val saved = DmpReqVo.Click.Saved()
            saved.id = id
            saved.title = title
            saved.category = category
            // For example, isSaved = true gives type "collected" and false gives "cancel"; no
            // other value is produced.
            val type = if (isSaved) "collected" else "cancel"
            saved.type = type
            click.saved = saved
            return click
        }
    }

    /**
     * Wrapper to pass a addition GSON adapter
     */
    class EmptyCheckStringAdapter : JsonSerializer<String> {
        /**
         * Returns a primitive only for non-blank strings and null for all others.
         */
        override fun serialize(
                src: String,
                typeOfSrc: Type,
                context: JsonSerializationContext
        ): JsonElement? = src.takeIf { it.isBlank().not() }
                ?.let { JsonPrimitive(it) }
    }

    private val appContext = applicationContext
    internal val logTag: String = EtDmpClientImpl::class.java.simpleName
    /**
     * These injected dependencies are only resolved the first time buildRequest reads their value.
     */
    private val preferences: Lazy<IEtPreference> = inject()
    private val memberLazy: Lazy<IEtMemberX> = inject()
    private val petMemberLazy: Lazy<IEtPetMember> = inject()
    private val dmpApi: DmpApiModel = DmpApiModel(logTag = logTag)

    /**
     * sendX methods don't use this formatter; only parseDate does.
     */
    private val dateTimeManager: DateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm:ss")

    /**
     * Set by the advertisement-id observer; while it is blank, buildRequest sends "0" as the
     * request id.
     */
    internal var userId: String = ""
    /**
     * sessionId and lastActivityMillis are read and rewritten on every buildRequest call; together
     * they decide whether a new session starts.
     */
    private var sessionId: String = ""
    private var lastActivityMillis: Long = 0L

    /**
     * Read once when the instance is constructed and used as the default eventProperty.
     */
    private val appInterface: String = EtAppController.dmpProperty

    /**
     * Creates a DmpReqVo with the fields every event shares; callers then add eventType and their
     * click or impression part.
     */
    private fun buildRequest(eventProperty: String?, page: DmpReqVo.Page?): DmpReqVo {
        // Prepare a new data request
        val id = userId.takeIf { it.isBlank().not() } ?: "0"
        val time = DateTimeManager.getCurrentTimeInMillis()
        // A session ends when none exists yet or when more than 1,800,000 ms (30 minutes) have
        // passed since the previous request.
        val sessionExpired = sessionId.isEmpty() ||
                (time - lastActivityMillis) > 30.minutes.inWholeMilliseconds
        if (sessionExpired) {
            // The new session id is derived from the current time in whole seconds; for example
            // 1,700,000,000,123 ms becomes "1700000000".
            val adjustTimeStr = (time / 1000L).let { adjustTime ->
                val valueBeTested = if (adjustTime >= 10000000000L) {
                    // Values of eleven digits or more keep only their last ten digits.
                    adjustTime % 10000000000L
                } else {
                    adjustTime
                }
                var adjustedTime: Long = valueBeTested
                // Shorter values are scaled up by ten until they reach at least ten digits; for
                // example 123456 becomes 1234560000.
                while (adjustedTime < 1000000000L) {
                    adjustedTime *= 10L
                }
                adjustedTime.toString()
            }
            sessionId = adjustTimeStr
        }
        // Updated on every request, so a steady stream of events keeps the same session alive.
        lastActivityMillis = time

        val vo = DmpReqVo(id, sessionId)

        var deviceId = EtDeviceUtils.getIdentifier(appContext)
        // An empty identifier is sent as it is; otherwise it is lowercased and then hashed with
        // the MD5 option of CryptoUtil.
        if (deviceId.isNotEmpty()) {
            deviceId = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5, deviceId.lowercase())
        }

        // Record all properties
        vo.apply {
            this.eventProperty = eventProperty
            this.page = page
            app.deviceId = deviceId
            // The push token is attached only while the push-notification preference is on.
            if (preferences.value.push().pushNotification) {
                app.pushToken = CMPrefManager.registrationId
            }
            // verified is filled only when memberInfo is non-null; otherwise it stays at the User
            // default.
            if (memberLazy.value.isLogin) {
                val user = DmpReqVo.User().apply {
                    this.id = memberLazy.value.member.userId
                    memberLazy.value.memberInfo?.let { verified = it.level }
                }
                this.user = user
            }
            if (petMemberLazy.value.isLogin) {
                // Reuses the member User object if one was created above, so a pet-member login
                // without a member login still gets a User that carries only petId.
                user = user ?: DmpReqVo.User()
                user?.petId = petMemberLazy.value.userId
            }
            // gps stays unset when the location service is missing or LocationUtil returns no
            // position.
            val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE)
                    as LocationManager?
            if (locationManager != null) {
                LocationUtil.getLatLng(locationManager)?.let { location ->
                    val gps = DmpReqVo.Gps()
                    gps.lat = location.latitude
                    gps.lng = location.longitude
                    this.gps = gps
                }
            }
            // A null cookie is treated as empty, and cookieMapping is created only for a non-empty
            // cookie.
            val cookie = CookieUtil.getCookie()
                    ?: ""
            if (cookie.isNotEmpty()) {
                cookieMapping = DmpReqVo.CookieMapping()
                cookieMapping?.apply {
                    this.etToken = cookie
                }
            }
        }
        return vo
    }

    override fun parseDate(timeInMilliSecs: Long): String =
            dateTimeManager.parseTimeFormat(timeInMilliSecs)

    /**
     * eventType comes from the caller; eventProperty is always the default appInterface.
     */
    override fun sendCampaign(eventType: String, campaign: DmpReqVo.Page.Campaign) {
        // Page
        val page = DmpReqVo.Page("campaign")
        page.campaign = campaign
        val vo = buildRequest(appInterface, page)
        vo.eventType = eventType

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = "campaign")
    }

    /**
     * isDalemon = true replaces the default eventProperty with the literal "dalemon".
     */
    private fun resolveAppInterface(isDalemon: Boolean): String = if (isDalemon) {
        "dalemon"
    } else {
        appInterface
    }

    override fun sendCategory(isDalemon: Boolean, category: DmpReqVo.Page.Category) {
        // Page
        val page = DmpReqVo.Page("category")
        page.category = category
        val name = category.name
        // For example, a name of "sports" gives "/category/sports"; a null or blank name leaves
        // uri null. No eventType is assigned here.
        page.uri = if (name.isNullOrBlank().not()) "/category/${category.name}" else null

        val appInterfaceResolved = resolveAppInterface(isDalemon)
        val vo = buildRequest(appInterfaceResolved, page)

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = "category")
    }

    /**
     * Sends no page, only an "entry" click; sendLeave mirrors this with a "leave" click.
     */
    override fun sendEntry() {
        val vo = buildRequest(appInterface, null)
        vo.eventType = "click"

        // Click
        val click = DmpReqVo.Click("entry")
        vo.click = click

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = "entry")
    }

    /**
     * Desc: News or Video item
     */
    override fun sendItem(
            eventType: String,
            isDalemon: Boolean,
            title: String?,
            uri: String?,
            referrerUri: String?,
            item: DmpReqVo.Page.Item
    ) {
        // Page
        val page = DmpReqVo.Page("item")
        page.title = title
        page.item = item
        // For example, uri "123" becomes "/item/123". referrerUri is set for any non-empty value,
        // including whitespace-only ones.
        page.uri = if (uri.isNullOrBlank().not()) ("/item/" + uri) else null
        if (referrerUri?.isNotEmpty() == true) {
            page.referrerUri = referrerUri
        }
        val appInterfaceResolved = resolveAppInterface(isDalemon)
        val vo = buildRequest(appInterfaceResolved, page)
        vo.eventType = eventType

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = "item")
    }

    override fun sendLeave() {
        val vo = buildRequest(appInterface, null)
        vo.eventType = "click"

        // Click
        val click = DmpReqVo.Click("leave")
        vo.click = click

        // Request the API
        dmpApi.hitDmp(reqVo = vo, dmpTag = "leave")
    }

    /**
     * Unlike sendItem, uri is stored without the "/item/" prefix, there is no referrer, and no
     * eventType is assigned. It shares the "item" tag with sendItem.
     */
    override fun sendLinkItem(
            isDalemon: Boolean,
            title: String?,
            uri: String?,
            item: DmpReqVo.Page.Item
    ) {
        // Page
        val page = DmpReqVo.Page("item")
        page.title = title
        page.uri = uri
        page.item = item

        val appInterfaceResolved = resolveAppInterface(isDalemon)
        val vo = buildRequest(appInterfaceResolved, page)

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = "item")
    }

    /**
     * Only the category ("news"), the tag and the dalemon choice differ from sendVideoSaved.
     */
    override fun sendNewsSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String) {
        val appInterfaceResolved = resolveAppInterface(isDalemon)
        // Send DMP
        val vo = buildRequest(appInterfaceResolved, null).apply {
            eventType = "click"
            click = buildSavedClick("news", title, id, isSaved)
        }

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = "saved_news")
    }

    /**
     * eventProperty is null here; the app interface travels inside the push impression instead.
     * The tag joins the action, so an action "open" is sent as "push_open".
     */
    override fun sendPush(pushAction: String, pushId: Long, title: String, type: String, url: String) {
        // Send DMP
        val vo = buildRequest(null, null).apply {
            eventType = "impression"

            // Impression
            val impression = DmpReqVo.Impression()
            val push = DmpReqVo.Impression.Push().apply {
                action = pushAction
                // The qualified this reads the client's field; inside Push's apply block the plain
                // name would resolve to Push's own appInterface property.
                appInterface = this@EtDmpClientImpl.appInterface
                this.pushId = pushId
                this.title = title
                this.type = type
                this.url = url
            }
            impression.push = push
            this.impression = impression
        }
        val tag = "push_$pushAction"

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = tag)
    }

    /**
     * This is the only sender that marks its event as "page".
     */
    override fun sendSearch(query: String) {
        // Page
        // Search, the search text which user has inputted
        val search = DmpReqVo.Page.Search(query)
        val page = DmpReqVo.Page("search").apply {
            this.search = search
        }
        val vo = buildRequest(appInterface, page).apply {
            eventType = "page"
        }

        dmpApi.hitDmp(reqVo = vo, dmpTag = "search")
    }

    override fun sendShortcut(shortcutIndex: Int, title: String) {
        // Indices other than 0, 1, 2 and 4 return early, so no request is built or sent and the
        // session state is not touched.
        val pageIdentifier: String = when (shortcutIndex) {
            0 -> "news"
            1 -> "video"
            2 -> "activity"
            4 -> "member_center"
            else -> return
        }
        // Page
        val page = DmpReqVo.Page(pageIdentifier)
        page.title = title

        // Shortcuts always use the default appInterface, never "dalemon".
        val appInterfaceResolved = resolveAppInterface(false)
        val vo = buildRequest(appInterfaceResolved, page).apply {
            // click
            eventType = "click"
        }

        // Request the api
        dmpApi.hitDmp(reqVo = vo, dmpTag = "shortcut")
    }

    override fun sendVideoSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String) {
        val appInterfaceResolved = resolveAppInterface(isDalemon)
        // Send DMP
        val vo = buildRequest(appInterfaceResolved, null).apply {
            eventType = "click"
            click = buildSavedClick("video", title, id, isSaved)
        }

        // Request the API
        dmpApi.hitDmp(reqVo = vo, dmpTag = "saved_video")
    }

    /**
     * Observe Advertisement Id to keep it for DMP request
     */
    private fun observeAdvertisementId() {
        // The id is fetched on the IO scheduler and delivered on the main thread. A blank result
        // stores "", which buildRequest sends as "0". Errors are ignored and leave userId
        // unchanged.
        val adIdSingle = get<IEtAppData>().getAdvertisementId()
        adIdSingle.flatMap(KoinModuleLambda.adIdSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { userId = it.takeIf { id -> id.isBlank().not() } ?: "" },
                        onError = { }
                )
    }

    /**
     * Starts the advertisement-id observer; every call subscribes again. Events sent before the
     * first result arrives use "0" as their id.
     */
    @Synchronized
    fun initialize() {
        observeAdvertisementId()
        GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(String::class.java, EmptyCheckStringAdapter())
                .create()
    }
}
