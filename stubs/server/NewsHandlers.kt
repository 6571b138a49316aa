/*
 * Back-end replacement: the app config and the news side. App config, menu, tab menus,
 * channel news lists (NewsFocusRespVo), article content and article pages, the focus and
 * sub-channel bars, coverage (topic) pages, the headline strip and pin board, recommended news
 * paged by the Session header, the home-screen widget and BlinkFeed lists, and search over the
 * server's own news and videos (popular keywords count what clients searched).
 */
package stubserver

import com.google.gson.JsonObject
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

private fun listUrl(channel: Long) = BASE + "news/list?ch=$channel"

/** An article as the news lists show it (NewsRespVo), with its mood counts. */
fun Store.newsItem(n: JsonObject): JsonObject = obj(
    "type" to n.int("type"), "id" to n.long("id"), "title" to n.str("title"), "img" to n.str("img"),
    "video" to n.bool("video"), "adult" to n.bool("adult"), "date" to n.long("date"),
    "reaction" to moodCounts(n.int("type"), n.long("id"))
)

fun Store.moodCounts(type: Int, id: Long) =
    (moods["$type:$id"] ?: emptyMap<String, Int>()).filterValues { it > 0 }.map { (k, v) -> obj("id" to k, "count" to v) }

fun Store.newsOf(channel: Long): List<JsonObject> {
    val all = channels.firstOrNull { it.long("id") == channel }?.bool("all") == true
    return news.filter { all || channel in it.longs("channels") }.sortedByDescending { it.long("date") }
}

fun Store.tvWallVideo(v: JsonObject): JsonObject = obj(
    "id" to v.long("id"), "title" to v.str("title"), "type" to v.int("type").takeIf { it > 0 }, "img" to v.str("img"),
    "url" to BASE + "video/info?v_id=" + v.long("id"), "play_url" to BASE + "video/play/" + v.long("id") + ".m3u8",
    "raw" to "", "adult" to v.bool("adult"), "on_line" to v.long("on_line"), "share_link" to BASE + "web/video/" + v.long("id"),
    "video_type" to 0, "play_time" to v.long("play_time"), "description" to v.str("description"),
    "start_time" to v.long("start_time"), "end_time" to v.long("end_time"), "tags" to v.strs("tags")
)

private fun Store.coverageNews(n: JsonObject) = newsItem(n).apply {
    addProperty("data_type", 1); addProperty("video_type", 0); addProperty("play_time", 0); addProperty("pics", 0)
}

private fun Store.coverageList(channel: Long): List<JsonObject> = seed.objs("coverages")
    .filter { c -> c.longs("news").any { id -> newsById(id)?.let { channel in it.longs("channels") || channel == 472L } == true } }
    .map { c ->
        c.pick("id", "txtcolor", "tag_name", "tag_txtcolor", "tag_bgcolor", "title", "pos", "tags").apply {
            add("news", toJson(c.longs("news").mapNotNull { newsById(it) }.map { coverageNews(it) }))
        }
    }

private fun Store.shortcuts(kind: String) = seed.objs("shortcuts").filter { it.str("kind") == kind }.map { s ->
    obj("id" to s.long("id"), "title" to s.str("title"), "img" to s.str("img"), "type" to s.str("type"),
        "url" to s.str("url").ifEmpty { listUrl(s.long("id")) }, "ad2_code" to "", "ad2_time" to 0, "ad3_code" to "")
}

fun Routes.news(store: Store) {
    on("app/config") { r ->
        json(store.config.deepCopy().apply {
            r.json.str("country_code").takeIf { it.isNotEmpty() }?.let { addProperty("country_code", it) }
        })
    }
    on("app/menu") { json(store.menu) }
    on("app/tab_message") { json(store.seed.o("tab_message")) }
    on("app/navi_news") { json(store.seed.o("navi_news")) }
    on("app/navi_member") { json(store.seed.o("navi_member")) }
    on("app/tutorials") { json(obj("sections" to store.seed.objs("tutorials"))) }
    on("app/pinboard") { json(store.seed.objs("pinboard").sortedBy { it.int("sort") }) }
    on("app/realtime") {
        json(store.news.filter { !it.bool("adult") }.sortedByDescending { it.long("date") }.take(3).map { n ->
            obj("news_id" to n.long("id"), "title" to n.str("title"), "url" to BASE + "news/page?ftips=" + n.long("id"),
                "bg_color" to "#c62828", "font_color" to "#ffffff", "pics" to 0, "type" to if (n.int("type") == 5) "b" else "a",
                "adult" to false)
        })
    }

    on("news/tabs") { r ->
        val menu = r.q("menu").toLongOrNull() ?: 1L
        val tabs = store.channels.filter { it.long("menu") == menu }.sortedBy { it.int("sort_value") }.map { c ->
            val id = c.long("id")
            obj("id" to id, "title" to c.str("title"), "focus" to c.bool("focus"), "ontop" to c.bool("ontop"),
                "sort_value" to c.int("sort_value"), "status" to c.str("status"), "is_video" to c.bool("is_video"),
                "is_web" to c.bool("is_web"), "url" to if (c.bool("board")) BASE + "leaderboard/list" else listUrl(id),
                "web" to c.str("web"), "ad2_code" to "", "ad2_time" to 0, "ad3_code" to "")
        }
        json(obj("tab_ver" to tabs.size, "submenu" to tabs, "rtnCode" to 0, "rtnMsg" to ""))
    }
    on("news/list") { r ->
        val channel = r.q("ch").toLongOrNull() ?: return@on notFound()
        val isVideo = store.channels.firstOrNull { it.long("id") == channel }?.bool("is_video") == true
        val page = r.q("page").toIntOrNull() ?: 1
        val size = r.q("size").toIntOrNull() ?: 50
        val items = store.newsOf(channel).drop((page - 1) * size).take(size)
        json(obj(
            "news" to items.map { store.newsItem(it) },
            "subchannels" to if (channel == 472L) store.shortcuts("focus") else emptyList<Any>(),
            "coverage_list" to if (page == 1) store.coverageList(channel) else emptyList<Any>(),
            "videos" to if (isVideo) store.videos.filter { it.long("news_channel") == channel }
                .sortedByDescending { it.long("on_line") }.map { store.tvWallVideo(it) } else emptyList<Any>(),
            "vdo_subchannels" to emptyList<Any>()
        ))
    }
    on("leaderboard/list") {
        val read = store.hits.filter { it.path == "hit/news_content" }.groupingBy { it.query["news_id"] }.eachCount()
        json(obj("news" to store.news.sortedByDescending { read[it.str("id")] ?: 0 }.map { store.newsItem(it) },
            "subchannels" to emptyList<Any>(), "coverage_list" to emptyList<Any>(), "videos" to emptyList<Any>(),
            "vdo_subchannels" to emptyList<Any>()))
    }
    on("news/shortcuts") { r -> json(store.shortcuts(r.q("kind").ifEmpty { "focus" })) }
    on("news/content") { r ->
        val id = r.json.long("id")
        val n = store.newsById(id) ?: return@on notFound("no article $id")
        json(obj("id" to id, "fb_feed_id" to "", "date" to n.long("date"), "title" to n.str("title"),
            "url" to BASE + "web/news/" + id, "subcategory" to n.longs("channels").first(),
            "newskind" to n.int("type"), "picture" to n.str("img"), "mp3_url" to "", "video" to n.bool("video"),
            "adult" to n.bool("adult")))
    }
    on("news/page") { r ->
        val n = store.newsById(r.q("ftips").toLongOrNull() ?: 0) ?: return@on notFound()
        html(n.str("title"), "<h1>${n.str("title")}</h1><img src=\"${n.str("img")}\"/>${n.str("body")}")
    }
    on("news/coverage") { r ->
        val c = store.seed.objs("coverages").firstOrNull { it.long("id") == r.q("cid").toLongOrNull() } ?: return@on notFound()
        json(c.pick("id", "title", "description", "img", "tags").apply {
            add("news", toJson(c.longs("news").mapNotNull { store.newsById(it) }.map { store.coverageNews(it) }))
            addProperty("ad2_code", ""); addProperty("ad2_time", 0); addProperty("ad3_code", "")
        })
    }
    on("news/rec") { r ->
        // The Session header carries the page; the next page's session comes back in the same header.
        val size = 5
        val page = r.header("Session").removePrefix("page-").toIntOrNull() ?: 1
        val sorted = store.news.filter { !it.bool("adult") }.sortedByDescending { it.long("date") }
        val items = sorted.drop((page - 1) * size).take(size)
        val next = if (page * size < sorted.size) "page-${page + 1}" else ""
        json(obj("rec" to items.map { n ->
            obj("id" to n.long("id"), "type" to n.int("type"), "title" to n.str("title"), "img" to n.str("img"),
                "is_adult" to false, "has_video" to n.bool("video"), "date" to n.long("date"),
                "reaction" to store.moodCounts(n.int("type"), n.long("id")))
        }, "client_id" to r.header("Client-ID").ifEmpty { r.header("Device-ID") }, "segment" to "general",
            "page" to page, "size" to size), mapOf("Session" to next))
    }
    on("news/widget") {
        json(obj("news" to store.news.filter { !it.bool("adult") }.sortedByDescending { it.long("date") }.take(10)
            .map { store.newsItem(it) }))
    }
    on("news/blinkfeed") {
        json(obj("story_name" to "News", "news" to store.news.filter { !it.bool("adult") }.sortedByDescending { it.long("date") }
            .take(10).map { n ->
                obj("id" to n.long("id"), "title" to n.str("title"), "date" to n.long("date"),
                    "imgs" to obj("large" to n.str("img"), "small" to n.str("img"), "normal" to n.str("img")))
            }))
    }

    fun matches(keyword: String, vararg texts: String) = keyword.isNotBlank() && texts.any { it.contains(keyword.trim(), true) }
    fun counted(keyword: String) = keyword.trim().lowercase().takeIf { it.isNotEmpty() }?.let { store.searchCounts.merge(it, 1, Int::plus) }
    on("search/news") { r ->
        val keyword = r.q("keyword").also { counted(it) }
        val found = store.news.filter { n -> matches(keyword, n.str("title"), n.str("body"), *n.strs("keywords").toTypedArray()) }
            .sortedByDescending { it.long("date") }
        json(obj("page" to 1, "total" to found.size, "news" to found.map { n ->
            obj("id" to n.long("id"), "title" to n.str("title"), "img" to n.str("img"), "type" to n.int("type"),
                "video" to n.bool("video"), "adult" to n.bool("adult"), "date" to n.long("date"))
        }))
    }
    fun videoHit(v: JsonObject) = obj("id" to v.long("id"), "title" to v.str("title"), "img" to v.str("img"),
        "adult" to v.bool("adult"), "description" to v.str("description"), "play_time" to v.long("play_time"), "on_line" to v.long("on_line"))
    on("search/videos") { r ->
        val keyword = r.q("keyword").also { counted(it) }
        val found = store.videos.filter { v -> matches(keyword, v.str("title"), v.str("description"), *v.strs("tags").toTypedArray()) }
            .sortedByDescending { it.long("on_line") }
        json(obj("page" to 1, "total" to found.size, "videos" to found.map(::videoHit)))
    }
    on("search/tag") { r ->
        json(obj("videos" to store.videos.filter { v -> v.strs("tags").any { it.equals(r.q("tag"), true) } }
            .sortedByDescending { it.long("on_line") }.map(::videoHit)))
    }
    on("search/popular") {
        val words = (store.seed.strs("popular_keywords") + store.searchCounts.entries.sortedByDescending { it.value }.map { it.key })
            .distinct().take(10)
        json(words, mapOf("expires" to ZonedDateTime.now().plusHours(1).format(DateTimeFormatter.RFC_1123_DATE_TIME)))
    }
    on("search/autocomplete") { r ->
        val keyword = r.q("keyword")
        val words = store.news.flatMap { it.strs("keywords") + it.str("title") } + store.videos.flatMap { it.strs("tags") }
        json(words.filter { matches(keyword, it) }.distinct().sortedBy { !it.startsWith(keyword, true) }.take(10))
    }
}
