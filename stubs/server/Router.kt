/*
 * Back-end replacement: the router. It takes each request that reaches the stand-in
 * server (through the CONNECT tunnel, or as a plain proxied request), finds its handler by host
 * and path, and turns the handler's answer into an HTTP response. It also builds the API list,
 * whose every address points at the host this server serves.
 */
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer

const val HOST = "api.newsapp.example"
const val BASE_PATH = "/etstar/v2/"
const val BASE = "https://$HOST/etstar/v2/"

/** The hosts the app names in its code; the leaf certificate covers each of them. */
val SERVED_HOSTS = listOf(
    HOST, "beta-api.newsapp.example", "hapi.newsapp.example", "api.portal.example",
    "api.widgetnews.example", "beta-api.widgetnews.example", "www.news.example", "www.news-site.example",
    "maps.googleapis.com", "graph.facebook.com", "localhost"
)

/** One request, as the handlers read it. */
class Req(val method: String, val host: String, val path: String, val query: Map<String, String>,
          val headers: Headers, val body: ByteArray) {
    /** The JSON body, or the JSON "request" part of a multipart body. */
    val json: JsonObject by lazy {
        val text = parts["request"]?.toString(Charsets.UTF_8) ?: body.toString(Charsets.UTF_8)
        runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
    }

    /** The parts of a multipart body by form name. */
    val parts: Map<String, ByteArray> by lazy {
        val boundary = headers["Content-Type"]?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return@lazy emptyMap<String, ByteArray>()
        val out = HashMap<String, ByteArray>()
        MultipartReader(Buffer().write(body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"]?.substringAfter("name=\"")?.substringBefore('"') ?: continue
                out[name] = part.body.readByteArray()
            }
        }
        out
    }

    fun q(name: String): String = query[name] ?: ""
    fun header(name: String): String = headers[name] ?: ""

    /** The caller's address as proxies pass it on; all app calls here come from loopback. */
    val ip: String get() = headers["X-Forwarded-For"]?.substringBefore(',')?.trim() ?: "127.0.0.1"
}

/** What a handler answers. */
class Resp(val code: Int = 200, val body: ByteArray = ByteArray(0), val type: String = "application/json; charset=utf-8",
           val headers: Map<String, String> = emptyMap())

fun json(value: Any?, headers: Map<String, String> = emptyMap()) =
    Resp(body = gson.toJson(toJson(value)).toByteArray(), headers = headers)

fun html(title: String, body: String) = Resp(
    body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>".toByteArray(),
    type = "text/html; charset=utf-8")

fun notFound(what: String = "not found") = Resp(404, what.toByteArray(), "text/plain")

/** A 1x1 PNG, served for every picture the seed names. */
val PNG: ByteArray = Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")

/** Handlers by path (relative to [BASE_PATH], or a full path for the other hosts). */
class Routes {
    val map = HashMap<String, (Req) -> Resp>()
    fun on(path: String, handler: (Req) -> Resp) { map[path] = handler }
}

class Router(val store: Store) : Dispatcher() {
    /** How long (ms) the answers to paths wait before they start, so that a test can have one answer come last. */
    val delays = java.util.concurrent.ConcurrentHashMap<String, Long>()

    private val routes = Routes().apply {
        news(store)
        videos(store)
        members(store)
        social(store)
        tools(store)
        on("apilist/get_app_constant.php") { json(apiList()) }
        on("img") { r -> imageOf(r) }
    }

    /** Every address of the API list, on this server's host. */
    fun apiList(): JsonObject = JsonObject().apply {
        API_PATHS.forEach { (key, path) -> addProperty(key, BASE + path) }
        store.seed.o("api_constants").entrySet().forEach { (k, v) -> add(k, v) }
        addProperty("rtnCode", 0)
        addProperty("rtnMsg", "")
    }

    private fun imageOf(r: Req): Resp {
        val mid = r.path.substringAfter("img/avatar/", "").substringBefore('.')
        val picture = store.accounts.firstOrNull { it.mid == mid }?.picture
        return Resp(body = picture ?: PNG, type = if (picture != null) "image/jpeg" else "image/png")
    }

    /**
     * Unlike the library's Dispatcher, whose peek gives a response with SocketPolicy.KEEP_OPEN,
     * this override always gives UPGRADE_TO_SSL_AT_END, whatever the next request turns out to be.
     */
    override fun peek(): MockResponse = MockResponse().apply { socketPolicy = SocketPolicy.UPGRADE_TO_SSL_AT_END }

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.method == "CONNECT") {
            val host = request.requestLine.split(' ').getOrElse(1) { "" }.substringBefore(':')
            return if (host in SERVED_HOSTS) MockResponse().apply { socketPolicy = SocketPolicy.UPGRADE_TO_SSL_AT_END }
            else MockResponse().setResponseCode(502)
        }
        val target = request.path ?: "/"
        val url = (if (target.startsWith("http")) target.toHttpUrlOrNull() else null)
            ?: request.requestUrl
            ?: return MockResponse().setResponseCode(400)
        // Through the CONNECT tunnel the request line holds only the path: the host is the Host header's.
        val host = request.headers["Host"]?.substringBefore(':') ?: url.host
        val full = url.encodedPath
        val path = when {
            full.startsWith(BASE_PATH) -> full.removePrefix(BASE_PATH)
            full.endsWith("apilist/get_app_constant.php") -> "apilist/get_app_constant.php"
            full.endsWith("news_widget.json") || full.endsWith("news_widget.php7") -> "news/widget"
            else -> full
        }
        val query = (0 until url.querySize).associate { url.queryParameterName(it) to (url.queryParameterValue(it) ?: "") }
        val req = Req(request.method ?: "GET", host, path, query, request.headers, request.body.readByteArray())
        val handler = routes.map[path]
            ?: routes.map[path.substringBefore('/')].takeIf { path.startsWith("img/") || path.startsWith("web/") }
        val resp = when {
            host !in SERVED_HOSTS -> notFound("host not served")
            handler == null -> notFound()
            else -> synchronized(store) {
                runCatching { handler(req) }.getOrElse { e -> Resp(500, e.toString().toByteArray(), "text/plain") }
            }
        }
        return MockResponse().setResponseCode(resp.code).apply {
            setHeader("Content-Type", resp.type)
            resp.headers.forEach { (k, v) -> setHeader(k, v) }
            delays[path]?.let { setHeadersDelay(it, java.util.concurrent.TimeUnit.MILLISECONDS) }
            if (req.method == "HEAD") setHeader("Content-Length", resp.body.size) else setBody(Buffer().write(resp.body))
        }
    }

    companion object {
        /** API list keys and the paths this server serves them at. */
        val API_PATHS = listOf(
            "api_app_config" to "app/config", "api_tab_message" to "app/tab_message",
            "api_naviweb" to "app/navi_member", "rs_tutorial" to "app/tutorials", "api_pinboard_msgs" to "app/pinboard",
            "api_news_api" to "news/content", "api_get_app_finaldata" to "news/page", "app_news_app_block" to "news/page",
            "api_focus_shortcut" to "news/shortcuts?kind=focus", "api_rec_shortcut" to "news/shortcuts?kind=rec",
            "api_coverage" to "news/coverage", "api_dmp_news_rec" to "news/rec", "api_blinkfeed_news" to "news/blinkfeed",
            "api_search_news" to "search/news", "api_search_videos" to "search/videos", "api_get_tag_videos" to "search/tag",
            "api_search_popular" to "search/popular", "api_search_autocomplete" to "search/autocomplete?keyword=",
            "api_comment" to "comment", "api_comment_report_item_list" to "comment/report_items",
            "rs_comments" to "fb/comment_token", "api_fbcomment" to "web/fb_comments",
            "api_reaction_list" to "mood/list", "api_reaction" to "mood",
            "api_fr_bobuting_001" to "video/list", "api_fr_bobuting_002" to "video/list",
            "api_fr_bobuting_003" to "video/programs", "api_fr_bobuting_004" to "video/program",
            "api_fr_bobuting_005" to "video/info", "api_fr_bobuting_006" to "video/masters",
            "api_fr_bobuting_007" to "video/masters", "api_fr_bobuting_008" to "video/master",
            "api_fr_bobuting_009" to "video/categories", "api_fr_bobuting_010" to "video/categories",
            "api_get_app_video" to "video/info", "api_related_videos" to "video/related",
            "api_video_thumbnails" to "video/thumbnails",
            "api_islive" to "live/is_live", "api_live_data" to "live/list", "api_live_news" to "live/news",
            "api_live_list" to "live/list", "api_event_list" to "cevent/tabs", "api_event_channel" to "cevent/channel",
            "api_nevent_info" to "event/info", "api_nevent_live_info" to "event/live", "api_nevent_videos" to "event/videos",
            "api_nevent_video_info" to "event/video", "api_nevent_participant" to "event/participant",
            "api_nevent_participant_list" to "event/participants", "Api_nevent_photos" to "event/photos",
            "api_nevent_channels" to "event/channels", "api_nevent_vote" to "event/vote", "api_nevent_get_votes" to "event/votes",
            "api_member" to "member", "api_getting_member_token" to "member", "api_otp" to "otp",
            "api_get_phone_regions" to "member/regions", "api_fr_common_001" to "member/districts",
            "rs_default_avator_img" to "img/avatar.png",
            "api_point" to "point", "api_point_tasks" to "point/tasks", "api_point_items" to "point/items",
            "api_store_items" to "point/benefits", "api_redeem_items" to "point/redeemed",
            "api_point_item_info" to "web/point_item", "api_item_list_url" to "web/point_items",
            "api_redeem_items_url" to "web/redeemed", "web_exchange_item_info" to "web/exchange_item",
            "api_pets_otp" to "pets/otp", "api_pets_member" to "pets/member", "api_pets_pets" to "pets/pets",
            "api_pets_points" to "pets/point", "api_pets_point_tasks" to "pets/point/tasks",
            "api_pets_store_list" to "pets/stores", "api_pets_banners" to "pets/banners",
            "api_pets_register_device_token" to "pets/push/register",
            "web_pets_store_details" to "web/pets_store", "web_pets_stores" to "web/pets_stores",
            "web_pets_app_store" to "web/pets_app", "web_pets_app_help" to "web/pets_help",
            "web_pets_clause_privacy" to "web/pets_privacy", "web_pets_clause_member" to "web/pets_clause",
            "web_pets_points_history" to "web/pets_points",
            "get_push_channel" to "push/channels", "api_register_device_token" to "push/register",
            "api_weather_info" to "weather/info", "api_weather_news_feed" to "weather/channel",
            "api_horoscope" to "horoscope/entry", "api_horoscope_channels" to "horoscope/tabs",
            "api_tarot" to "tarot/entry", "api_tarot_channels" to "tarot/tabs",
            "api_get_invoice_info" to "invoice/info", "rs_invoice_resources" to "invoice/resources",
            "api_leaderboard" to "leaderboard/tabs", "api_leaderboard_banner" to "leaderboard/banner",
            "api_ad_list" to "ad/list", "api_ima_preroll" to "ad/preroll", "api_dongsen_company_list" to "ad/companies",
            "const_dmp" to "dmp", "const_dmp_test" to "dmp",
            "api_hit_news_list" to "hit/news_list", "api_hit_news_content" to "hit/news_content",
            "api_hit_lemon_content" to "hit/lemon_content", "api_hit_video_track" to "hit/video_track",
            "ad_api_hit_video_track" to "hit/ad_video_track", "api_hit_video_play" to "hit/video_play",
            "api_hit_video_content" to "hit/video_content", "api_hit_live_video" to "hit/live_video",
            "api_hit_pets_member" to "hit/pets_member", "api_hit_member_page" to "hit/member_page",
            "api_hit_leaderboard" to "hit/leaderboard", "api_hit_et_comment" to "hit/et_comment",
            "api_hit_fb_comment" to "hit/fb_comment", "api_hit_bobuting_list" to "hit/bobuting_list",
            "web_clause_member_url" to "web/clause_member", "web_clause_privacy_url" to "web/clause_privacy",
            "web_leverage_url" to "web/leverage", "const_member_faq" to "web/faq", "api_url_lantetix_apk" to "web/apk",
            "api_junglevoice" to "web/junglevoice/"
        )
    }
}
