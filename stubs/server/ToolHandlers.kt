/*
 * Back-end replacement: small cards, tools and recorders. Weather (forecasts by city
 * and the weather channel), reverse geocoding to the nearest seeded city (the map service's
 * stand-in), horoscope (daily, weekly, monthly, shifting with the date), tarot (questions and
 * cards by type), invoice lottery numbers, the leaderboard, ad stand-ins that serve no ad, the
 * comment-plugin stand-ins, plain web pages, and the recorders of page-view hits and DMP events.
 */
package stubserver

import com.google.gson.JsonObject
import java.time.LocalDate

private fun tabMenu(vararg tabs: JsonObject) = json(obj("tab_ver" to 1, "submenu" to tabs.toList(), "rtnCode" to 0, "rtnMsg" to ""))

private fun channelTab(c: JsonObject) = obj("id" to c.long("id"), "title" to c.str("title"), "focus" to true, "ontop" to false,
    "sort_value" to c.int("sort_value"), "status" to "", "is_video" to false, "is_web" to false,
    "url" to BASE + "news/list?ch=" + c.long("id"), "web" to "", "ad2_code" to "", "ad2_time" to 0, "ad3_code" to "")

/** The sign names as the horoscope source writes them (the app reads its signs from these). */
private val XINGZUO = mapOf("Aries" to "牡羊座", "Taurus" to "金牛座", "Gemini" to "雙子座", "Cancer" to "巨蟹座",
    "Leo" to "獅子座", "Virgo" to "處女座", "Libra" to "天秤座", "Scorpio" to "天蠍座", "Sagittarius" to "射手座",
    "Capricorn" to "摩羯座", "Aquarius" to "水瓶座", "Pisces" to "雙魚座")

fun Routes.tools(store: Store) {
    fun channel(id: Long) = store.channels.first { it.long("id") == id }

    on("weather/info") {
        // The forecast days are dated in the service's zone (the app reads them there).
        val today = LocalDate.now(java.time.ZoneId.of("Asia/Taipei"))
        json(store.seed.objs("weather").associate { c ->
            c.str("id") to c.objs("days").mapIndexed { i, d ->
                d.pick("T", "MaxT", "MinT", "Wx", "pm25").apply {
                    addProperty("locationName", c.str("name")); addProperty("date", today.plusDays(i.toLong()).toString())
                }
            }
        })
    }
    on("weather/channel") { tabMenu(channelTab(channel(105))) }
    on("/maps/api/geocode/json") { r ->
        val (lat, lng) = r.q("latlng").split(',').map { it.trim().toDoubleOrNull() ?: 0.0 }.let { it[0] to it.getOrElse(1) { 0.0 } }
        val city = store.seed.objs("weather").minByOrNull { c ->
            val dLat = c.get("lat").asDouble - lat; val dLng = c.get("lng").asDouble - lng; dLat * dLat + dLng * dLng
        } ?: return@on json(obj("status" to "ZERO_RESULTS", "results" to emptyList<Any>()))
        // Answered in the language asked for: Chinese names for "zh-*", else English; with the city's postal code.
        val name = if (r.q("language").startsWith("zh")) city.str("zh") else city.str("name")
        json(obj("status" to "OK", "results" to listOf(obj("formatted_address" to "$name, Taiwan",
            "address_components" to listOf(
                obj("long_name" to city.str("zip"), "short_name" to city.str("zip"), "types" to listOf("postal_code")),
                obj("long_name" to name, "short_name" to name, "types" to listOf("administrative_area_level_1", "political")),
                obj("long_name" to "Taiwan", "short_name" to "TW", "types" to listOf("country", "political"))
            )))))
    }

    // One tab a sign, in the signs' order (the app pairs them in order): the horoscope channel's news under the sign's name.
    on("horoscope/tabs") { tabMenu(*store.seed.objs("zodiac").map { z ->
        channelTab(channel(106)).apply { addProperty("title", XINGZUO[z.str("name")] ?: z.str("name")) } }.toTypedArray()) }
    on("horoscope/entry") {
        json(obj("data_source" to "Stub observatory", "link_url" to BASE + "web/horoscope", "link_icon" to BASE + "img/horoscope.png",
            "day_url" to BASE + "horoscope/daily", "week_url" to BASE + "horoscope/weekly", "month_url" to BASE + "horoscope/monthly"))
    }
    fun horoscope(period: String, shift: Int) = json(store.seed.objs("zodiac").map { z ->
        // The indices turn with the period: a new day, week or month gives each sign other stars.
        val s = z.arr("stars").map { it.asInt }.let { st -> List(st.size) { st[(it + shift) % st.size].toString() } }
        obj("xingzuo" to (XINGZUO[z.str("name")] ?: z.str("name")), "generalStar" to s[0], "emotionStar" to s[1], "careerStar" to s[2], "wealthStar" to s[3],
            "healthStar" to s[4], "bargainingStar" to s[5], "general" to z.str("text"), "emotion" to "Love: ${z.str("text")}",
            "career" to "Work: ${z.str("text")}", "wealth" to "Money: ${z.str("text")}", "health" to "Health: ${z.str("text")}",
            "dailyAdvice" to z.str("text"), "luckyFood" to z.str("food"), "luckyColor" to z.str("color"), "luckyNum" to z.str("number"),
            "luckyDress" to z.str("dress"), "luckyTime" to z.str("time"), "luckyPosition" to z.str("direction"),
            "decompression" to "Take a walk", "bestDay" to "Friday", "bestLuck" to z.str("color"), "luckReminder" to z.str("text"),
            "weeklySummary" to z.str("text"), "weeklyReminder" to "Rest on $period end", "studyWorkBestDay" to "Tuesday",
            "loveBestDay" to "Saturday", "singleLoveLuck" to "A friend introduces someone", "moneyBestDay" to "Monday")
    })
    on("horoscope/daily") { horoscope("day", LocalDate.now().dayOfYear) }
    on("horoscope/weekly") { horoscope("week", LocalDate.now().dayOfYear / 7) }
    on("horoscope/monthly") { horoscope("month", LocalDate.now().monthValue) }

    on("tarot/tabs") { tabMenu(channelTab(channel(107))) }
    on("tarot/entry") {
        json(obj("data_source" to "Stub readers", "link_url" to BASE + "web/tarot", "link_icon" to BASE + "img/tarot.png",
            *listOf("love", "relationship", "career").flatMap { t ->
                listOf("${t}_result_url" to BASE + "tarot/result?type=$t", "${t}_question_url" to BASE + "tarot/question?type=$t")
            }.toTypedArray()))
    }
    on("tarot/question") { r -> json(store.seed.o("tarot").o("questions").strs(r.q("type"))) }
    on("tarot/result") { r ->
        val type = r.q("type").takeIf { it in listOf("love", "relationship", "career") } ?: return@on notFound()
        json(store.seed.o("tarot").objs("cards").map { obj("title" to it.str("title"), "summary" to it.str(type), "img" to it.str("img")) })
    }

    on("invoice/info") {
        val inv = store.seed.o("invoice")
        val prizes = inv.o("prizes")
        json(obj("invoice" to inv.objs("periods").map { p ->
            p.pick().apply {
                addProperty("code", "200")
                add("prize", JsonObject().also { pr ->
                    prizes.entrySet().forEach { (k, v) -> pr.add(k, obj("amt" to v.asJsonArray[0].asString, "msg" to v.asJsonArray[1].asString)) }
                })
            }
        }))
    }
    on("invoice/resources") { json(store.seed.o("invoice").o("resources")) }

    on("leaderboard/tabs") { tabMenu(*store.channels.filter { it.bool("board") }.map { channelTab(it).apply {
        addProperty("url", BASE + "leaderboard/list") } }.toTypedArray()) }
    on("leaderboard/banner") { json(store.seed.objs("leaderboard_banner")) }

    // Ads: the seed's list ads of the asked sub-menu (its channel); a cover ad of the seed's by its type (launch, news_page).
    on("ad/list") { r ->
        val subMenuId = r.json.long("submenu_id")
        json(obj("submenu_id" to subMenuId, "type" to r.json.str("type"), "ads" to store.seed.objs("list_ads").filter { it.long("submenu_id") == subMenuId }))
    }
    on("ad/primary") { r -> json(store.seed.o("cover_ads").o(r.q("type"))) }
    // A list ad's impression URL (the seed's impression_url): recorded with the page-view hits.
    on("ad/impression") { r -> store.hits += Recorded(r.path, r.query, null); Resp(204) }
    on("ad/preroll") {
        json(obj("live_interval" to 0, "live_preroll_url" to "", "vod_interval" to 0, "vod_preroll_url" to "", "preroll" to emptyList<Any>()))
    }
    on("ad/companies") { json(obj("banner_show_time" to 0, "banner_hide_time" to 0, "cd_time" to 0, "company_list" to emptyList<Any>())) }

    // The comment plugin of the social network: the app's back end hands out the plugin token
    // (AES-encrypted with the app's data key), and the graph stand-in gives the count of a video's
    // plugin comments (the seed's fb_comment_count, by its share link) only for that token.
    on("fb/comment_token") { json(obj("secret" to store.fbCommentSecret)) }
    on("/") { r ->
        val video = store.videos.firstOrNull { BASE + "web/video/" + it.long("id") == r.q("id") }
        when {
            r.host != "graph.facebook.com" -> notFound()
            r.q("access_token") != store.fbCommentToken -> Resp(400, gson.toJson(obj("error" to obj(
                "message" to "Invalid OAuth access token", "type" to "OAuthException", "code" to 190))).toByteArray())
            else -> json(obj("id" to r.q("id"), "og_object" to obj("comments" to obj("summary" to
                obj("total_count" to (video?.int("fb_comment_count") ?: 0))))))
        }
    }

    on("dmp") { r ->
        store.dmpEvents += Recorded(r.path, r.query, r.json)
        Resp(204)
    }
    Router.API_PATHS.map { it.second }.filter { it.startsWith("hit/") }.forEach { path ->
        on(path) { r -> store.hits += Recorded(path, r.query, null); Resp(204) }
    }

    on("web") { r ->
        val page = r.path.removePrefix("web/")
        html(page, "<h1>${page.replace('_', ' ')}</h1><p>${r.query.entries.joinToString { "${it.key}: ${it.value}" }}</p>")
    }
}
